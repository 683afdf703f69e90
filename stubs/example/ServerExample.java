// Stand-in host run, not part of the mod: what a Forge server does with Shared Damage, in brief.
package example;

import com.example.shareddamage.ModConfig;
import com.example.shareddamage.SharedDamageMod;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class ServerExample {

    public static void main(String[] args) throws ReflectiveOperationException {
        final MinecraftServer server = new MinecraftServer();
        final EntityPlayerMP alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        // Teams count once useScoreboardTeams=true is set in config/shareddamage.cfg.
        final Team red = new Team("red");
        alice.setTeam(red);
        bob.setTeam(red);
        Loader.loadMod(ModConfig.class, SharedDamageMod.class);

        alice.func_70097_a(new DamageSource("mob", new EntityLivingBase(new World(), "Zombie")), 6f);
        server.tick();
        bob.func_70691_i(2f);
        carol.func_71024_bL().func_75114_a(15);
        server.tick();

        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            System.out.printf("%s: health %.1f, food %d, chat %s, action bar %s%n", p.func_70005_c_(),
                    p.func_110143_aJ(), p.func_71024_bL().func_75116_a(), p.chat, p.actionBar);
        }
    }
}
