package com.example.shareddamage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Shares <em>healing</em> and <em>hunger</em> between linked players, mirroring
 * the way {@link DamageShareHandler} shares damage.
 *
 * <p>Healing is re-applied to the linked peers when an original player heals
 * (natural regen, healing potions/items). Hunger is shared via a per-player
 * stat snapshot polled at the end of each server tick: the delta in
 * food/saturation is mirrored onto every linked peer.
 *
 * <p>NOTE: First Aid bandage healing is <b>not</b> shared by this mod.
 */
public class VitalsShareHandler {

    /** True while we are applying healing to peers, to stop event re-entry. */
    private static boolean isHealing = false;

    /** previous tick food level + saturation, keyed by player UUID. */
    private static final Map<UUID, float[]> lastFood = new HashMap<>();

    /**
     * Resolved once at class load; stays null if the lookup fails, which turns saturation syncing
     * off.
     */
    private static final Field SATURATION_FIELD = resolveSaturationField();

    /**
     * FoodStats has no server-side setter for the saturation level, so reflect
     * into the field once.
     */
    private static Field resolveSaturationField() {
        try {
            // Both the readable and the mapped field names are tried so the lookup works in
            // development and in production.
            return ReflectionHelper.findField(
                    FoodStats.class, "foodSaturationLevel", "field_75125_b");
        } catch (Throwable t) {
            SharedDamageMod.logger.warn("Could not find FoodStats saturation field; saturation will not be synced.", t);
            return null;
        }
    }

    private static void setSaturation(FoodStats stats, float value) {
        if (SATURATION_FIELD == null) return;
        try {
            // Access failures are swallowed, so saturation then silently stays unsynced.
            SATURATION_FIELD.setFloat(stats, value);
        } catch (IllegalAccessException ignored) {
        }
    }

    // ===================================================================
    //  Healing
    // ===================================================================

    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        if (!ModConfig.shareHealing) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) return;
        if (event.getEntityLiving() instanceof FakePlayer) return;
        // Healing peers fires this event on each of them; the flag stops that from being shared
        // again.
        if (isHealing) return;

        final EntityPlayerMP origin = (EntityPlayerMP) event.getEntityLiving();
        // Example: a 2 HP heal with multiplier 1.5 gives each peer 3 HP.
        final float amount = (float) (event.getAmount() * ModConfig.healingMultiplier);
        if (amount <= 0f) return;

        final MinecraftServer server =
                FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        final List<EntityPlayerMP> targets = collectTargets(server, origin);
        if (targets.isEmpty()) return;

        isHealing = true;
        try {
            for (EntityPlayerMP target : targets) {
                // Peers get the same amount even if they are already at full health.
                target.func_70691_i(amount);
            }
        } finally {
            isHealing = false;
        }
    }

    /** Resets the hunger baseline after respawn so the refilled food bar isn't shared. */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) event.player;
        FoodStats fs = p.func_71024_bL();
        // Without this the jump from a fresh food bar would look like eating and be shared with
        // everyone.
        lastFood.put(p.func_110124_au(), new float[]{fs.func_75116_a(), fs.func_75115_e()});
    }

    // ===================================================================
    //  Hunger (poll-based delta)
    // ===================================================================

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only once per tick, at the end phase, after the players have updated this tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!ModConfig.shareHunger) return;

        final MinecraftServer server =
                FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        final List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();

        // Compute each player's own change since the last tick first.
        final Map<UUID, float[]> deltas = new HashMap<>();
        for (EntityPlayerMP p : players) {
            // Creative and spectator players have no meaningful hunger and are not sources.
            if (p instanceof FakePlayer || p.func_184812_l_() || p.func_175149_v()) continue;
            FoodStats fs = p.func_71024_bL();
            float[] prev = lastFood.get(p.func_110124_au());
            float curFood = fs.func_75116_a();
            float curSat = fs.func_75115_e();
            // A player seen for the first time only gets a baseline from the snapshot below.
            if (prev == null) continue;            // first sighting — no delta yet
            float dFood = curFood - prev[0];
            float dSat = curSat - prev[1];
            // Unchanged players are left out so they share nothing.
            if (dFood == 0f && dSat == 0f) continue;
            deltas.put(p.func_110124_au(), new float[]{dFood, dSat});
        }

        // Apply each delta to all linked peers. The snapshot below records the
        // peers' NEW values as their baseline, so the peer application isn't
        // mistaken for a fresh "original" change next tick (which would cascade
        // B→C→D and punish players other than the one who ate).
        for (EntityPlayerMP origin : players) {
            float[] d = deltas.get(origin.func_110124_au());
            if (d == null) continue;
            float shareFood = d[0];
            float shareSat = d[1];

            // Gains and drains are filtered separately, so eating can be shared while sprinting
            // drain is not.
            if (!ModConfig.shareHungerGains) {
                if (shareFood > 0f) shareFood = 0f;
                if (shareSat > 0f) shareSat = 0f;
            }
            if (!ModConfig.shareHungerDrains) {
                if (shareFood < 0f) shareFood = 0f;
                if (shareSat < 0f) shareSat = 0f;
            }
            if (shareFood == 0f && shareSat == 0f) continue;

            for (EntityPlayerMP target : collectTargets(server, origin)) {
                // Food is clamped to 0..20, saturation to 0..new food level.
                FoodStats tfs = target.func_71024_bL();
                // Example: 18 food plus a 3.0 gain rounds to 21 and is clamped to 20.
                int newFood = MathHelper.func_76125_a(Math.round(tfs.func_75116_a() + shareFood), 0, 20);
                // Saturation is kept between 0 and the new food level, matching vanilla's cap.
                float newSat = Math.max(0f, Math.min(tfs.func_75115_e() + shareSat, newFood));
                tfs.func_75114_a(newFood);
                setSaturation(tfs, newSat);
            }
        }

        // Snapshot the post-application state for every player (origin and peers
        // alike) so the next tick's deltas only reflect real changes, and drop
        // entries for players who are no longer online.
        Set<UUID> online = new HashSet<>();
        for (EntityPlayerMP p : players) {
            if (p instanceof FakePlayer) continue;
            FoodStats fs = p.func_71024_bL();
            // Recorded after peers were changed, so those changes become the baseline and are not
            // shared again next tick.
            lastFood.put(p.func_110124_au(), new float[]{fs.func_75116_a(), fs.func_75115_e()});
            online.add(p.func_110124_au());
        }
        // Drops entries for players no longer online so the map does not keep growing.
        lastFood.keySet().retainAll(online);
    }

    // ===================================================================
    //  Helpers
    // ===================================================================

    /** Same target filters as {@link DamageShareHandler}. */
    private List<EntityPlayerMP> collectTargets(MinecraftServer server, EntityPlayerMP origin) {
        final List<EntityPlayerMP> list = new ArrayList<>();
        final Team originTeam = origin.func_96124_cp();

        for (EntityPlayerMP other : server.func_184103_al().func_181057_v()) {
            if (other == origin) continue;
            if (other instanceof FakePlayer) continue;
            if (other.field_70128_L || other.func_110143_aJ() <= 0f) continue;
            if (other.func_184812_l_() || other.func_175149_v()) continue;

            if (ModConfig.useScoreboardTeams) {
                final Team otherTeam = other.func_96124_cp();
                // Players without a team are never linked in team mode.
                if (originTeam == null || otherTeam == null) continue;
                if (!originTeam.func_96661_b().equals(otherTeam.func_96661_b())) continue;
            }

            if (ModConfig.sameDimensionOnly && other.field_71093_bK != origin.field_71093_bK) continue;
            list.add(other);
        }
        return list;
    }
}
