// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {

    private final FoodStats foodStats = new FoodStats();
    public boolean creative, spectator;
    /** The messages this player was sent, in order, by where they showed. */
    public final List<String> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public EntityPlayer(World world, String name) {
        super(world, name);
    }

    /** attackEntityFrom: a mob's hit on a player is first scaled by the world's difficulty. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (source.func_76350_n()) {
            final EnumDifficulty difficulty = field_70170_p.func_175659_aa();
            // Peaceful is not handled; Minecraft makes such a hit deal nothing.
            if (difficulty == EnumDifficulty.EASY) amount = Math.min(amount / 2f + 1f, amount);
            if (difficulty == EnumDifficulty.HARD) amount = amount * 3f / 2f;
        }
        return super.func_70097_a(source, amount);
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public boolean func_175149_v() {
        return spectator;
    }

    /** sendStatusMessage: true = action bar, false = chat. */
    public void func_146105_b(ITextComponent message, boolean onActionBar) {
        (onActionBar ? actionBar : chat).add(message.getText());
    }
}
