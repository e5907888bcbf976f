// SimpleAPI stand-in: a particle effect to draw, and the particles that Minecraft has, each with the version that
// brought it in; one is compatible when the server is at least that version.
package simple.brainsynder.api;

import org.bukkit.Bukkit;

import simple.brainsynder.exceptions.MissingParticleException;

public class ParticleMaker {
    private final Particle particle;
    private final int amount;
    private final double offsetX, offsetY, offsetZ;

    public ParticleMaker(Particle particle, int amount, double offsetX, double offsetY, double offsetZ) throws MissingParticleException {
        if (particle == null) throw new MissingParticleException();
        this.particle = particle;
        this.amount = amount;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    @Override
    public String toString() {
        return particle.getName() + " x" + amount + " offset " + offsetX + "," + offsetY + "," + offsetZ;
    }

    public enum Particle {
        CRIT("crit", "1.8"), FLAME("flame", "1.8"), HEART("heart", "1.8"), SMOKE_NORMAL("smoke", "1.8"),
        REDSTONE("reddust", "1.8"), NOTE("note", "1.8"), PORTAL("portal", "1.8"),
        ITEM_CRACK("iconcrack", "1.8"), ITEM_TAKE("take", "1.8"), BLOCK_CRACK("blockcrack", "1.8"), BLOCK_DUST("blockdust", "1.8"),
        DRAGON_BREATH("dragonbreath", "1.9"), END_ROD("endRod", "1.9"), TOTEM("totem", "1.11"), SPIT("spit", "1.11");

        private final String name, version;

        Particle(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public boolean isCompatable() {
            return minor(version) <= minor(Bukkit.getBukkitVersion());
        }

        private static int minor(String version) {
            return Integer.parseInt(version.split("[.-]")[1]);
        }
    }
}
