package com.example.shareddamage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Tells players of the shared damage {@link DamageShareHandler} dealt them.
 *
 * <p>Rapid hits are added up into one running total per receiving player, sent at
 * most once every {@code notifyCoalesceTicks} server ticks. After
 * {@code notifyResetTicks} ticks with no new shared damage the total is dropped,
 * so the next burst starts from zero.
 */
public class ShareNotifier {

    /** Running totals, keyed by the receiving player's UUID. */
    private static final Map<UUID, Pending> pending = new HashMap<>();

    /** Server ticks ended so far. */
    private static long tick = 0;

    /**
     * One per receiving player. It is dropped once notifyResetTicks ticks pass without a new hit
     * on that player.
     */
    private static class Pending {
        EntityPlayerMP target;
        float total;
        /** Names in order of first hit, each once. */
        final Set<String> origins = new LinkedHashSet<>();
        final Set<String> causes = new LinkedHashSet<>();
        long lastHit;
        /** Tick of the last message, -1 before the first. */
        long lastSent = -1;
        /**
         * True while hits have arrived that no message has shown yet.
         */
        boolean changed;
    }

    /** Called for every shared hit that landed; the message goes out on a later tick end. */
    public static void record(EntityPlayerMP target, String originName, float amount, DamageSource source) {
        final Pending p = pending.computeIfAbsent(target.func_110124_au(), id -> new Pending());
        // Refreshed on every hit, so messages go to the latest player object seen for this UUID.
        p.target = target;
        p.total += amount;
        p.origins.add(originName);
        // The attacking entity names the cause; a hit without one (fall, lava...) uses its type.
        final Entity attacker = source.func_76346_g();
        p.causes.add(attacker != null ? attacker.func_70005_c_() : source.func_76355_l());
        // Taken before this tick's END adds one, so at the hit's own tick end one tick has already
        // passed since it.
        p.lastHit = tick;
        p.changed = true;
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The host posts START and END every tick; counting only END moves tick on once per server
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        tick++;

        final Iterator<Pending> it = pending.values().iterator();
        while (it.hasNext()) {
            final Pending p = it.next();
            // The first message of a burst goes out at once; later ones wait out the coalesce
            // window, so hits in between show as one running total.
            if (p.changed && (p.lastSent < 0 || tick - p.lastSent >= ModConfig.notifyCoalesceTicks)) {
                // changed is cleared even in "off" mode, where send writes nothing.
                send(p);
                p.lastSent = tick;
                p.changed = false;
            }
            // Checked after sending, so a total due on this tick still goes out before its entry
            // is dropped.
            if (tick - p.lastHit >= ModConfig.notifyResetTicks) it.remove();
        }
    }

    // ===================================================================
    //  Helpers
    // ===================================================================

    private static void send(Pending p) {
        // Read at each send, so a config change applies to the next message.
        final String mode = ModConfig.notifyMode;
        final boolean actionBar;
        // Case is ignored; any value but "actionbar" or "chat" sends nothing.
        if ("actionbar".equalsIgnoreCase(mode)) actionBar = true;
        else if ("chat".equalsIgnoreCase(mode)) actionBar = false;
        else return;                                   // "off"

        // Example: -7.5 HP shared from Alice, Bob +1 more (Zombie, fall)
        String text = String.format(Locale.ROOT, "-%.1f HP shared from %s", p.total, list(p.origins));
        // The causes are capped by notifyMaxNames too.
        if (ModConfig.notifyShowSource) text += " (" + list(p.causes) + ")";
        p.target.func_146105_b(new TextComponentString(text), actionBar);
    }

    /** At most notifyMaxNames names, then "+N more". */
    private static String list(Set<String> names) {
        final int max = ModConfig.notifyMaxNames;
        final StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String name : names) {
            if (shown == max) break;
            if (shown++ > 0) sb.append(", ");
            sb.append(name);
        }
        // Example: three names with max 2 give "A, B +1 more". With max 0 only " +3 more" is left.
        if (names.size() > max) sb.append(" +").append(names.size() - max).append(" more");
        return sb.toString();
    }
}
