/*
 * Checks that heals and food-bar changes of one player reach the others. Heals go through the
 * stub's heal, which posts LivingHealEvent; food is set through the FoodStats setters. The
 * assertions expect a food change to reach peers only on the next server tick, and only as the
 * difference from the level seen on the tick before.
 */
package com.example.shareddamage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class VitalsShareTest extends HostTestBase {

    @Test
    public void healingIsSharedScaledByTheMultiplier() {
        ModConfig.healingMultiplier = 1.5;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        alice.setHealth(10f);
        bob.setHealth(10f);
        alice.func_70691_i(2f);
        assertEquals(12f, alice.func_110143_aJ(), 1e-4f);
        // Bob gets 2 x 1.5 = 3 and goes from 10 to 13, while Alice's own heal stays at 2.
        assertEquals(13f, bob.func_110143_aJ(), 1e-4f);
    }

    @Test
    public void hungerAndSaturationDropsReachPeersButARespawnRefillDoesNot() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        server.tick();                                   // first sighting: baselines only
        alice.func_71024_bL().func_75114_a(14);
        alice.func_71024_bL().setSaturation(2f);
        server.tick();
        // Both players started at 20 food and 5 saturation, so Alice's drops of 6 and 3 leave Bob
        // at the same 14 and 2.
        assertEquals(14, bob.func_71024_bL().func_75116_a());
        assertEquals(2f, bob.func_71024_bL().func_75115_e(), 1e-4f);

        alice.func_71024_bL().func_75114_a(20);          // respawned with a full bar
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(alice));
        server.tick();
        // After the respawn event, the jump from 14 to 20 is expected not to count as a gain, so
        // Bob keeps 14.
        assertEquals(14, bob.func_71024_bL().func_75116_a());
    }

    @Test
    public void gainsAndDrainsSwitchesFilterTheirOwnDirection() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        alice.func_71024_bL().func_75114_a(10);
        bob.func_71024_bL().func_75114_a(10);
        server.tick();

        ModConfig.shareHungerGains = false;
        alice.func_71024_bL().func_75114_a(16);
        server.tick();
        assertEquals(10, bob.func_71024_bL().func_75116_a());

        ModConfig.shareHungerGains = true;
        ModConfig.shareHungerDrains = false;
        alice.func_71024_bL().func_75114_a(12);
        server.tick();
        assertEquals(10, bob.func_71024_bL().func_75116_a());
        alice.func_71024_bL().func_75114_a(15);
        server.tick();
        // Alice was last seen at 12, so the rise to 15 is a gain of 3, which takes Bob to 13. The
        // earlier drop from 10 to 12's predecessor, 16, was not applied.
        assertEquals(13, bob.func_71024_bL().func_75116_a());
    }
}
