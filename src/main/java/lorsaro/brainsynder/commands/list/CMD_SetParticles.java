/*
 * Subcommand "setparticle" that sets the sender's trail particle from a name typed by the player.
 * It uses the same filter as Core's particle list and SavePlayer.getParticleString, but it handles
 * the cases differently. An incompatible particle only sends the Waring message and leaves the
 * setting unchanged, while the four excluded item or block particles are replaced by CRIT. The new
 * value stays in the player's SavePlayer until it is saved.
 */
package lorsaro.brainsynder.commands.list;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.commands.ATCommand;
import lorsaro.brainsynder.commands.CommandData;
import lorsaro.brainsynder.files.Language;

import org.bukkit.entity.Player;

import simple.brainsynder.api.ParticleMaker;

@CommandData(description = "Set your ArrowTrail particle", usage = "<particle>", permission = "setparticle", name = "setparticle")
public class CMD_SetParticles extends ATCommand {
    @Override
    public void runCommand(Player p, String[] args, Core core) {
        if (args.length == 0)
            p.sendMessage(core.getManager().getLanguage().getString(Language.Missingarg));
        else {
            // Matching below ignores case, so "flame" and "FLAME" behave the same.
            String val = args[0].toUpperCase();
            for (ParticleMaker.Particle particle : ParticleMaker.Particle.values()) {
                if (particle.getName().equalsIgnoreCase(val)) {
                    // An incompatible particle sends the warning and returns without changing the
                    // stored particle.
                    if (particle.isCompatable()) {
                        if ((particle != ParticleMaker.Particle.ITEM_CRACK) && (particle != ParticleMaker.Particle.ITEM_TAKE)) {
                            if ((particle != ParticleMaker.Particle.BLOCK_CRACK) && (particle != ParticleMaker.Particle.BLOCK_DUST)) {
                                core.playerMap.get(p.getName()).setParticle(particle);
                                p.sendMessage(core.getManager().getLanguage().getString(Language.SetParticle).replace("%particle%", particle.getName()));
                                return;
                            }
                            // Reached for BLOCK_CRACK or BLOCK_DUST: the player gets CRIT, and the
                            // message names CRIT rather than what was typed.
                            core.playerMap.get(p.getName()).setParticle(ParticleMaker.Particle.CRIT);
                            p.sendMessage(core.getManager().getLanguage().getString(Language.SetParticle).replace("%particle%", ParticleMaker.Particle.CRIT.getName()));
                            return;
                        } else {
                            // Reached for ITEM_CRACK or ITEM_TAKE, which are also replaced by
                            // CRIT.
                            core.playerMap.get(p.getName()).setParticle(ParticleMaker.Particle.CRIT);
                            p.sendMessage(core.getManager().getLanguage().getString(Language.SetParticle).replace("%particle%", ParticleMaker.Particle.CRIT.getName()));
                            return;
                        }
                    } else {
                        p.sendMessage(core.getManager().getLanguage().getString(Language.Waring));
                        return;
                    }
                }
            }
            // Sent only when no particle name matches at all, for example "foo".
            p.sendMessage(core.getManager().getLanguage().getString(Language.UnknownParticle));
        }
    }
}
