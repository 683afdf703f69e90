/*
 * Drives hits through the stub server's attackEntityFrom and checks each player's health
 * afterwards, one test per damage-sharing switch. HostTestBase puts every public static ModConfig
 * field back to its loaded value before each test, and each test then sets the fields it needs
 * directly. The expected numbers start from 20 health and are traced through the stub: difficulty
 * scaling in EntityPlayer and linear armour in EntityLivingBase.
 */
package com.example.shareddamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;

public class DamageShareTest extends HostTestBase {

    /**
     * Health is a float and values such as 10 x 0.6 need not come out exact, so compares allow
     * this much slack.
     */
    private static final float EPS = 1e-4f;

    @Test
    public void beforeArmourFullModeEveryPeerTakesTheHitThroughOwnArmour() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        bob.armor = 10;
        zombieHits(alice, 10f);
        // Normal difficulty leaves the zombie's 10 unscaled and Alice has no armour, so 20 - 10 =
        // 10.
        assertEquals(10f, alice.func_110143_aJ(), EPS);
        assertEquals(14f, bob.func_110143_aJ(), EPS);    // 10 x (1 - 10/25)
        assertEquals(10f, carol.func_110143_aJ(), EPS);
    }

    @Test
    public void beforeArmourSplitModeOriginAndPeersEachLoseTheShare() {
        ModConfig.fullDamageToEveryone = false;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        zombieHits(alice, 12f);
        // 12 split three ways is 4 for each player, the origin included, so 20 - 4 = 16.
        for (EntityPlayerMP p : new EntityPlayerMP[]{alice, bob, carol}) assertEquals(16f, p.func_110143_aJ(), EPS);
    }

    @Test
    public void afterArmourPeersLoseTheOriginsFinalLossIgnoringOwnArmour() {
        ModConfig.shareFinalDamage = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        alice.armor = 10;
        bob.armor = 20;
        zombieHits(alice, 10f);
        assertEquals(14f, alice.func_110143_aJ(), EPS);
        // Alice's 10 armour turns the 10 into 6. Bob loses the same 6, although his own 20 armour
        // would have cut it to 10 x (1 - 20/25) = 2.
        assertEquals(14f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void afterArmourSplitModeCutsTheOriginsLossToItsShare() {
        ModConfig.shareFinalDamage = true;
        ModConfig.fullDamageToEveryone = false;
        ModConfig.sharedDamageMultiplier = 0.5;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        zombieHits(alice, 8f);                           // 8 x 0.5 / 2 = 2 each
        assertEquals(18f, alice.func_110143_aJ(), EPS);
        assertEquals(18f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void configFileIsReadAgainOnlyOnItsOwnChangedEvent() throws Exception {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // configDir is the per-test temporary folder set in HostTestBase, so each test writes a
        // fresh file there.
        Files.write(new File(ConfigManager.configDir, "shareddamage.cfg").toPath(),
                Collections.singletonList("sharedDamageMultiplier=0.5"), StandardCharsets.UTF_8);

        // The test expects an event for another mod id to leave the file unread, so Bob still
        // loses the full 4 (20 to 16).
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("othermod"));
        zombieHits(alice, 4f);
        assertEquals(16f, bob.func_110143_aJ(), EPS);

        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("shareddamage"));
        zombieHits(alice, 4f);
        // After the mod's own event, the 0.5 from the file applies: 4 x 0.5 = 2, taking Bob from
        // 16 to 14.
        assertEquals(14f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void blacklistIgnoresCase() {
        ModConfig.damageTypeBlacklist = new String[]{"FALL"};
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // The blacklist entry is upper case and the source type is lower case. Alice still loses
        // her own 4 and only the share is dropped.
        hurt(alice, new DamageSource("fall"), 4f);
        assertEquals(16f, alice.func_110143_aJ(), EPS);
        assertEquals(20f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void teamModeLinksOnlyTeammatesAndNoTeamSharesWithNobody() {
        ModConfig.useScoreboardTeams = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        final EntityPlayerMP carol = server.join("Carol"), dave = server.join("Dave");
        alice.setTeam(new Team("red"));
        bob.setTeam(new Team("red"));                    // another object, the same team name
        zombieHits(alice, 4f);
        assertEquals(16f, bob.func_110143_aJ(), EPS);
        assertEquals(20f, carol.func_110143_aJ(), EPS);

        // Carol and Dave both have no team, and the test expects that not to link them, so Dave
        // stays at 20 and Alice stays at 16.
        zombieHits(carol, 4f);
        assertEquals(16f, alice.func_110143_aJ(), EPS);
        assertEquals(20f, dave.func_110143_aJ(), EPS);
    }

    @Test
    public void sameDimensionOnlySkipsPeersElsewhere() {
        ModConfig.sameDimensionOnly = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // Alice keeps the field's default of 0, so Bob is in another dimension.
        bob.field_71093_bK = -1;
        zombieHits(alice, 4f);
        assertEquals(20f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void creativeSpectatorAndDeadPeersAreNotInTheGroup() {
        ModConfig.fullDamageToEveryone = false;          // the group's size sets each share
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // Each of these three would otherwise be a peer. D counts as dead because the stub's
        // setHealth(0) sets the dead flag at once.
        server.join("C").creative = true;
        server.join("S").spectator = true;
        server.join("D").setHealth(0f);
        zombieHits(alice, 12f);                          // split two ways, not three or more
        assertEquals(14f, alice.func_110143_aJ(), EPS);
        assertEquals(14f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void preventSharedDeathLeavesPeersAtOneHpButTheOriginCanDie() {
        ModConfig.preventSharedDeath = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        alice.setHealth(5f);
        bob.setHealth(3.5f);
        // On Normal, the 10 takes Alice from 5 to 0, which marks her dead. Bob's 3.5 would fall
        // below zero, so he is held at 1.
        zombieHits(alice, 10f);
        assertTrue(alice.field_70128_L);
        assertEquals(1f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void peersTakeTheDifficultyScaledHitWithoutScalingItAgain() {
        ModConfig.preventSharedDeath = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        carol.setHealth(5f);
        // Every joined player shares the stub server's single World, so this sets the difficulty
        // for all of them.
        alice.field_70170_p.difficulty = EnumDifficulty.HARD;
        zombieHits(alice, 4f);                           // 6 on Hard
        assertEquals(14f, bob.func_110143_aJ(), EPS);
        assertEquals(1f, carol.func_110143_aJ(), EPS);   // capped at 4, not 4 x 1.5

        alice.field_70170_p.difficulty = EnumDifficulty.EASY;
        zombieHits(alice, 6f);                           // 6 / 2 + 1 = 4 on Easy
        // Alice was at 14 after the Hard hit, so 14 - 4 = 10, and Bob takes the same 4 from his
        // 14.
        assertEquals(10f, alice.func_110143_aJ(), EPS);
        assertEquals(10f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void peerInIFramesTakesNothingUnlessFramesAreIgnored() {
        ModConfig.ignoreInvulnerabilityFrames = false;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // 15 is above 10, the point at which the stub's attackEntityFrom refuses a hit, so Bob is
        // inside his i-frames.
        bob.field_70172_ad = 15;
        zombieHits(alice, 4f);
        assertEquals(20f, bob.func_110143_aJ(), EPS);

        ModConfig.ignoreInvulnerabilityFrames = true;
        zombieHits(alice, 4f);
        // With frames ignored, the same 4 now takes Bob from 20 to 16.
        assertEquals(16f, bob.func_110143_aJ(), EPS);
    }

    @Test
    public void knockbackScaleZeroKeepsThePeersMotion() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        // The zombie stays at x = 0, so a stub knockback pushes both players in +x and 0.4
        // upwards.
        alice.posX = bob.posX = 2;
        bob.field_70159_w = 0.3;
        zombieHits(alice, 4f);
        assertTrue(alice.field_70159_w > 0);             // the origin is knocked back as usual
        // With ModConfig's default scale, the test expects Bob's motion to be left as it was: 0.3
        // along x and nothing upwards.
        assertEquals(0.3, bob.field_70159_w, 1e-9);
        assertEquals(0.0, bob.field_70181_x, 1e-9);

        ModConfig.sharedKnockbackScale = 1.0;
        zombieHits(alice, 4f);
        assertFalse(bob.field_70181_x == 0.0);
    }
}
