/*
 * Static settings that the damage and vitals handlers read directly each time an event fires, so a
 * new value takes effect on the next hit, heal or tick. Forge's config binding fills these fields
 * from the file named by Tags.MOD_ID, and the nested sync handler copies in-game edits back into
 * them.
 */
package com.example.shareddamage;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Configuration for the Shared Damage mod.
 * Backed by a Forge config file: config/shareddamage.cfg
 */
@Config(modid = Tags.MOD_ID, name = Tags.MOD_ID)
public class ModConfig {

    /**
     * In the split case the group counts the victim plus every peer. With a 6-point hit, two peers
     * and multiplier 1.0, each of the three players takes 2, and the victim's own event amount is
     * lowered to 2.
     */
    @Config.Comment({
        "TRUE  = every linked player takes the FULL damage of each hit (classic 'shared fate').",
        "FALSE = the hit is split evenly across the whole group, so the group collectively",
        "        takes roughly one hit's worth of damage (a 'tank together' mode)."
    })
    public static boolean fullDamageToEveryone = true;

    /**
     * When on, a player with no team shares with no one, because a peer is skipped if either
     * side's team is null. Teams match by comparing their names.
     */
    @Config.Comment({
        "TRUE  = only players on the SAME scoreboard team share damage.",
        "        Form parties with the vanilla /team commands (see the README).",
        "FALSE = ALL online players share damage with each other."
    })
    public static boolean useScoreboardTeams = false;

    /**
     * Checked in both target collectors by comparing the two players' dimension fields.
     */
    @Config.Comment("Only share damage with players who are in the same dimension as the one who got hit.")
    public static boolean sameDimensionOnly = false;

    /**
     * Each peer's share is capped at its health minus 1 before any difficulty scaling. A peer at 5
     * HP facing 8 takes 4. A peer at 1 HP or less is skipped outright and gets no notification.
     */
    @Config.Comment({
        "TRUE  = shared damage will never directly KILL another player; it leaves them at 1 HP.",
        "        The player who took the ORIGINAL hit can still die normally.",
        "Note: with First Aid installed this is an approximation based on total health."
    })
    public static boolean preventSharedDeath = false;

    /**
     * Applied before the split. In split mode the victim's own hit is scaled too: a 10-point hit
     * with 0.5 and one peer leaves each player with 2.5.
     */
    @Config.Comment("Multiplier applied to damage before it is passed on to other players. 1.0 = same, 0.5 = half.")
    @Config.RangeDouble(min = 0.0, max = 10.0)
    public static double sharedDamageMultiplier = 1.0;

    /**
     * Matched case-insensitively against the damage type string. A blacklisted hit is not shared
     * at all, so in split mode the victim keeps the whole hit.
     */
    @Config.Comment({
        "Damage types that will NOT be shared. Leave empty to share everything.",
        "Common values: fall, drown, starve, inWall, cactus, lava, hotFloor,",
        "lightningBolt, fallingBlock, fireworks, outOfWorld."
    })
    public static String[] damageTypeBlacklist = new String[0];

    /**
     * When on, the target's invulnerability timer is zeroed just before each shared hit.
     */
    @Config.Comment({
        "TRUE = shared hits ignore the target's invulnerability (i-frame) window so they always land.",
        "Recommended ON, otherwise rapid multi-hits can be silently dropped on the linked players."
    })
    public static boolean ignoreInvulnerabilityFrames = true;

    /**
     * Both damage listeners check this flag and return early unless it matches their mode, so a
     * given hit is shared by only one of them.
     */
    @Config.Comment({
        "How shared damage is calculated:",
        "FALSE (pre-hit) = receivers tank the original attack with THEIR OWN armor. A tanky teammate takes less.",
        "TRUE  (post-hit) = receivers lose the exact final HP the victim lost, ignoring their own armor/absorption.",
        "Note: post-hit uses a generic damage source, so death messages and kill credit are not attributed to the original attacker."
    })
    public static boolean shareFinalDamage = false;

    /**
     * After a shared hit lands, velocity becomes the old velocity plus the knockback change times
     * this scale. Example: knockback adding 0.4 at scale 0.5 leaves 0.2. At 1.0 the velocity is
     * left as the hit set it.
     */
    @Config.Comment({
        "How much knockback players feel from shared hits, as a fraction of a normal hit.",
        "0.0 (default) = no knockback / no impulse felt at all.",
        "1.0 = full knockback, like a real hit.",
        "0.5 = half, etc. The attacker is next to the original victim, not the receiver,",
        "so full shared-hit knockback tends to fling players in meaningless directions."
    })
    @Config.RangeDouble(min = 0.0, max = 1.0)
    public static double sharedKnockbackScale = 0.0;

    // ===== Vitals sharing (healing / hunger) =====

    @Config.Comment("Share healing between linked players (natural regen + healing potions/items). First Aid bandage healing is NOT shared.")
    public static boolean shareHealing = true;

    /**
     * A result of zero or less, for example from a multiplier of 0, shares nothing.
     */
    @Config.Comment("Multiplier applied to shared healing. 1.0 = same amount the original player healed.")
    @Config.RangeDouble(min = 0.0, max = 10.0)
    public static double healingMultiplier = 1.0;

    /**
     * Gates the whole end-of-tick hunger poll, including the baseline snapshot.
     */
    @Config.Comment("Share hunger/saturation changes between linked players.")
    public static boolean shareHunger = true;

    /**
     * Negative food or saturation deltas are zeroed before peers are updated.
     */
    @Config.Comment("Share hunger DRAINS (food/saturation lost from sprinting, jumping, etc.).")
    public static boolean shareHungerDrains = true;

    /**
     * Positive deltas are zeroed. If both parts end up zero, that player's change is not passed
     * on.
     */
    @Config.Comment("Share hunger GAINS (food/saturation gained from eating).")
    public static boolean shareHungerGains = true;

    // ===== Notifications (shared-damage popups) =====

    @Config.Comment({
        "Where to tell a player they took shared damage:",
        "off       = no message",
        "chat      = chat log (scrolls, never fades, can get busy)",
        "actionbar = the line above the hotbar (fades ~2s)"
    })
    public static String notifyMode = "actionbar";

    /**
     * The cause comes from the original hit's source in both modes, never from the generic
     * post-hit source.
     */
    @Config.Comment("Append what caused the original hit (mob/source name) to the message.")
    public static boolean notifyShowSource = false;

    @Config.Comment({
        "Minimum ticks between notification updates while shared damage keeps arriving.",
        "Rapid hits are added up and shown as one running total. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 1, max = 100)
    public static int notifyCoalesceTicks = 8;

    @Config.Comment({
        "After this many ticks with no new shared damage, the running total resets",
        "so the next burst starts from zero. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 5, max = 200)
    public static int notifyResetTicks = 40;

    @Config.Comment("Maximum source names to list before collapsing to \"+N more\". Applies to both the player list and the cause list.")
    @Config.RangeInt(min = 1, max = 20)
    public static int notifyMaxNames = 3;

    // ----- Config sync (apply in-game config edits without restart) -----

    @Mod.EventBusSubscriber(modid = Tags.MOD_ID)
    private static class ConfigSyncHandler {

        /**
         * Static because the bus-subscriber annotation registers the class itself rather than an
         * instance.
         */
        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
            // This event fires for every mod's config screen.
            if (Tags.MOD_ID.equals(event.getModID())) {
                ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
            }
        }
    }
}
