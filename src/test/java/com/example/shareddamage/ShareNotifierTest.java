/*
 * Checks ShareNotifier's messages through the chat and actionBar lists of the stub players, with
 * server ticks driven by hand. A shared hit only adds to a pending total. The message appears at
 * the END phase of the next tick, which server.tick() posts after START.
 */
package com.example.shareddamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

public class ShareNotifierTest extends HostTestBase {

    private void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    public void peerIsToldTheTotalAndOriginOnTheActionBar() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        zombieHits(alice, 4f);
        assertTrue(bob.actionBar.isEmpty());
        // The hit itself sends nothing. The first tick end sends straight away, because no message
        // has yet gone out for this burst.
        server.tick();
        assertEquals(Collections.singletonList("-4.0 HP shared from Alice"), bob.actionBar);
        assertTrue(bob.chat.isEmpty());
    }

    @Test
    public void hitsWithinTheCoalesceWindowShowAsOneRunningTotal() {
        ModConfig.notifyCoalesceTicks = 5;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        zombieHits(alice, 4f);
        server.tick();
        zombieHits(alice, 2f);
        server.tick();
        zombieHits(alice, 1.5f);
        // Counted from the tick that sent the first message, this is 4 ticks, one short of the
        // window of 5, so the 2 and the 1.5 wait.
        ticks(3);
        assertEquals(1, bob.actionBar.size());
        ticks(1);                                        // five ticks since the first message
        assertEquals(Arrays.asList("-4.0 HP shared from Alice", "-7.5 HP shared from Alice"), bob.actionBar);
        ticks(10);
        // No hit has come since the second message, so no new total is pending and no third
        // message follows.
        assertEquals(2, bob.actionBar.size());
    }

    @Test
    public void afterTheResetTicksTheNextHitStartsFromZero() {
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        zombieHits(alice, 4f);
        ticks(ModConfig.notifyResetTicks);
        // The gap since the first hit has reached notifyResetTicks, so that total was dropped.
        // This 3 starts a new total, and its first message goes out at once.
        zombieHits(alice, 3f);
        server.tick();
        assertEquals("-3.0 HP shared from Alice", bob.actionBar.get(1));
    }

    @Test
    public void chatModeSendsToChatAndOffSendsNothing() {
        ModConfig.notifyMode = "chat";
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        zombieHits(alice, 4f);
        server.tick();
        assertEquals(Collections.singletonList("-4.0 HP shared from Alice"), bob.chat);

        ModConfig.notifyMode = "off";
        zombieHits(alice, 4f);
        // In off mode send returns without writing a message, so neither list grows.
        ticks(ModConfig.notifyCoalesceTicks);
        assertEquals(1, bob.chat.size());
        assertTrue(bob.actionBar.isEmpty());
    }

    @Test
    public void namesAndCausesCollapseToPlusNMoreWithTheSourceShown() {
        ModConfig.notifyMaxNames = 2;
        ModConfig.notifyShowSource = true;
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob");
        final EntityPlayerMP carol = server.join("Carol"), dave = server.join("Dave");
        zombieHits(alice, 1f);
        zombieHits(alice, 1f);                           // one name, once
        hurt(bob, new DamageSource("fall"), 1f);
        hurt(carol, new DamageSource("lava"), 1f);
        // Dave is a peer of all three origins and gets 1 from each of the four hits. With a limit
        // of 2, the third name (Carol) and the third cause (lava) become "+1 more".
        server.tick();
        assertEquals("-4.0 HP shared from Alice, Bob +1 more (Zombie, fall +1 more)", dave.actionBar.get(0));
    }
}
