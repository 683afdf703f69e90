package com.example.shareddamage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Intercepts damage that an <em>original</em> player takes and re-applies it to
 * all of that player's linked peers.
 *
 * <p>Order (priority) matters:
 * <ul>
 *   <li>Pre-hit mode ({@code shareFinalDamage = false}) runs at
 *       {@link EventPriority#HIGHEST} on {@link LivingHurtEvent}, <b>before</b>
 *       vanilla armor/absorption reduce the number. The raw original amount is
 *       then reduced with <i>each player's own</i> armor for the linked ones,
 *       so an armored teammate still takes less.</li>
 *   <li>Post-hit mode ({@code shareFinalDamage = true}) runs at
 *       {@link EventPriority#LOWEST} on {@link LivingDamageEvent}, <b>after</b>
 *       armor/absorption. Peers take the final amount through
 *       {@link #SHARED_DAMAGE}, which bypasses armor, so their armor is not
 *       re-applied.</li>
 * </ul>
 */
public class DamageShareHandler {

    /** True while we are dealing shared damage, to stop event re-entry. */
    private static boolean isDistributing = false;

    /**
     * Generic damage source used for post-hit mode.
     * Bypasses armor and is absolute, so peers don't double-reduce the
     * already-reduced amount.
     */
    private static final DamageSource SHARED_DAMAGE =
            new DamageSource(Tags.MOD_ID) {
                {
                    // Both builder calls run in the instance initializer so the shared constant is
                    // configured once, before any handler can deal damage with it.
                    func_76348_h();
                    func_151518_m();
                }
            };

    // ===================================================================
    //  Pre-hit mode: distribute the raw amount, peers use their own armor.
    // ===================================================================

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = false)
    public void onLivingHurt(LivingHurtEvent event) {
        if (ModConfig.shareFinalDamage) return;       // post-hit mode handles LivingDamageEvent
        // Client-side copies of the event are ignored so damage is only shared by the server.
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) return;
        if (event.getEntityLiving() instanceof FakePlayer) return;
        // Damage dealt by distribute() fires this same event on each peer; without this guard
        // every peer would re-share the hit and recurse.
        if (isDistributing) return;

        final EntityPlayerMP origin = (EntityPlayerMP) event.getEntityLiving();
        final DamageSource source = event.getSource();

        if (isBlacklisted(source)) return;

        final float incoming = event.getAmount();      // pre-armor amount
        // Zero or negative hits are not shared, which also avoids dividing nothing across the
        // group.
        if (incoming <= 0f) return;

        final MinecraftServer server =
                FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        final List<EntityPlayerMP> targets = collectTargets(server, origin);
        if (targets.isEmpty()) return;

        if (ModConfig.fullDamageToEveryone) {
            // Origin takes the full hit, every peer independently takes a full
            // hit through their own armor.
            final float share = (float) (incoming * ModConfig.sharedDamageMultiplier);
            // The original source is passed as the dealing source, so each peer goes through their
            // own armor and the usual death message.
            distribute(origin, targets, source, source, share);
        } else {
            // Collective drain: split the total evenly across the whole group and
            // CUT THE ORIGINAL HIT down to its own share. The group then collectively
            // takes roughly one hit's worth of damage instead of it being multiplied.
            final int groupSize = targets.size() + 1; // origin + peers
            // Example: 12 damage, multiplier 1.0, origin plus 3 peers gives 12 * 1.0 / 4 = 3 to
            // each of the four players.
            final float share = (float) (incoming * ModConfig.sharedDamageMultiplier / groupSize);
            // The origin's own hit is lowered before vanilla armor runs, so the origin's armor
            // still reduces its 3.
            event.setAmount(share);
            distribute(origin, targets, source, source, share);
        }
    }

    // ===================================================================
    //  Post-hit mode: distribute the exact final HP loss, peers skip armor.
    // ===================================================================

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = false)
    public void onLivingDamage(LivingDamageEvent event) {
        if (!ModConfig.shareFinalDamage) return;       // pre-hit mode handles LivingHurtEvent
        // Only the server side shares damage; client copies return here.
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) return;
        if (event.getEntityLiving() instanceof FakePlayer) return;
        // Shared damage fires LivingDamageEvent on each peer too; this guard stops it from being
        // shared again.
        if (isDistributing) return;

        final EntityPlayerMP origin = (EntityPlayerMP) event.getEntityLiving();
        final DamageSource source = event.getSource();

        if (isBlacklisted(source)) return;

        final float finalAmount = event.getAmount();   // post-armor amount
        if (finalAmount <= 0f) return;

        final MinecraftServer server =
                FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        final List<EntityPlayerMP> targets = collectTargets(server, origin);
        if (targets.isEmpty()) return;

        if (ModConfig.fullDamageToEveryone) {
            // The origin keeps this same hit and every peer takes an independent
            // full hit too, dealt as SHARED_DAMAGE so peers skip their armor.
            final float share = (float) (finalAmount * ModConfig.sharedDamageMultiplier);
            // Peers take SHARED_DAMAGE while the original source is only used for the notification
            // text.
            distribute(origin, targets, SHARED_DAMAGE, source, share);
        } else {
            // Collective drain: CUT THE ORIGINAL HIT to its own share of the whole
            // group, then peers each take that same share. The group collectively
            // takes roughly one hit's worth instead of it being multiplied.
            final int groupSize = targets.size() + 1; // origin + peers
            // Example: 8 final damage, multiplier 0.5, origin plus 1 peer gives 8 * 0.5 / 2 = 2
            // for each.
            final float share = (float) (finalAmount * ModConfig.sharedDamageMultiplier / groupSize);
            // At LOWEST priority this replaces the amount the origin actually loses.
            event.setAmount(share);
            distribute(origin, targets, SHARED_DAMAGE, source, share);
        }
    }

    // ===================================================================
    //  Helpers
    // ===================================================================

    private boolean isBlacklisted(DamageSource source) {
        // Matching ignores case, so a blacklist entry of "FALL" also blocks "fall".
        final String type = source.func_76355_l();
        if (type == null) return false;
        for (String blocked : ModConfig.damageTypeBlacklist) {
            if (type.equalsIgnoreCase(blocked)) return true;
        }
        return false;
    }

    /**
     * The origin is never in the result, so an empty list means nobody to share with.
     */
    private List<EntityPlayerMP> collectTargets(MinecraftServer server, EntityPlayerMP origin) {
        final List<EntityPlayerMP> list = new ArrayList<>();
        final Team originTeam = origin.func_96124_cp();

        for (EntityPlayerMP other : server.func_184103_al().func_181057_v()) {
            if (other == origin) continue;
            if (other instanceof FakePlayer) continue;
            // Dead players and those at zero health are skipped so shared damage never hits a
            // corpse.
            if (other.field_70128_L || other.func_110143_aJ() <= 0f) continue;
            if (other.func_184812_l_() || other.func_175149_v()) continue;

            if (ModConfig.useScoreboardTeams) {
                final Team otherTeam = other.func_96124_cp();
                // Both must be on the same scoreboard team.
                if (originTeam == null || otherTeam == null) continue;
                // Teams are compared by the value returned from func_96661_b, not by object
                // identity.
                if (!originTeam.func_96661_b().equals(otherTeam.func_96661_b())) continue;
            }

            if (ModConfig.sameDimensionOnly && other.field_71093_bK != origin.field_71093_bK) continue;
            list.add(other);
        }
        return list;
    }

    /**
     * Applies damage to each target.
     *
     * @param origin  the player who took the original hit (named in the notification).
     * @param targets the linked players.
     * @param dealSource the {@link DamageSource} used when re-applying (controls armor/message).
     * @param displaySource the original hit's source, used only for the notification text.
     * @param amount  the damage amount to apply to each target.
     */
    private void distribute(EntityPlayerMP origin,
                            List<EntityPlayerMP> targets,
                            DamageSource dealSource,
                            DamageSource displaySource,
                            float amount) {
        // A zero or negative amount returns before the re-entry flag is set.
        if (amount <= 0f) return;

        // Set before any damage call so the event handlers above return early for these nested
        // hits; the finally block always clears it, even if a damage call throws.
        isDistributing = true;
        try {
            for (EntityPlayerMP target : targets) {
                float toDeal = amount;

                if (ModConfig.preventSharedDeath) {
                    // Largest non-lethal loss that takes them down to exactly 1 HP.
                    final float survivable = target.func_110143_aJ() - 1f;
                    // A target at 1 HP or lower is skipped rather than hit for zero.
                    if (survivable <= 0f) continue;          // already at/below 1 HP — skip
                    // Example: 5 damage against a target with 3.5 HP is capped to 2.5, leaving
                    // exactly 1 HP.
                    if (toDeal > survivable) toDeal = survivable;
                }

                if (ModConfig.ignoreInvulnerabilityFrames) {
                    // Reset the per-target invulnerability window so near-simultaneous
                    // hits both land instead of one being swallowed by i-frames.
                    target.field_70172_ad = 0;
                }

                final float before = target.func_110143_aJ();
                // Velocity is saved before the hit so the knockback added by the damage call can
                // be isolated and scaled.
                final double bx = target.field_70159_w, by = target.field_70181_x, bz = target.field_70179_y;
                // A mob's hit on a player is scaled by difficulty, and the shared amount already was
                // on the origin: deal what that scaling turns back into toDeal.
                float dealt = toDeal;
                if (dealSource.func_76350_n()) {
                    final EnumDifficulty difficulty = target.field_70170_p.func_175659_aa();
                    if (difficulty == EnumDifficulty.HARD) dealt = toDeal * 2f / 3f;
                    if (difficulty == EnumDifficulty.EASY && toDeal >= 2f) dealt = (toDeal - 1f) * 2f;
                }
                final boolean applied = target.func_70097_a(dealSource, dealt);
                // Measures what the target really lost after their armor, absorption or other
                // reductions.
                final float lost = before - target.func_110143_aJ();

                // The damage call applies knockback relative to the attacker, who is
                // next to the original victim. Scale that velocity change down unless
                // full knockback is configured.
                if (applied) {
                    // At scale 1.0 the velocity is left untouched, giving full knockback.
                    if (ModConfig.sharedKnockbackScale < 1.0D) {
                        final double s = ModConfig.sharedKnockbackScale;
                        target.field_70159_w = bx + (target.field_70159_w - bx) * s;
                        target.field_70181_x = by + (target.field_70181_x - by) * s;
                        target.field_70179_y = bz + (target.field_70179_y - bz) * s;
                        // Marks the velocity change so the new motion is sent to clients.
                        target.field_70133_I = true;
                    }
                    // Show the amount actually lost; fall back to requested if reported 0.
                    final float reported = lost > 0f ? lost : toDeal;
                    // Notifications are only recorded for hits that landed.
                    ShareNotifier.record(target, origin.func_70005_c_(), reported, displaySource);
                }
            }
        } finally {
            isDistributing = false;
        }
    }
}
