// Stand-in for Minecraft's ServerLevel: keeps the sounds and particles played in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Sounds and particles are only recorded as text; Minecraft sends them to nearby players.
 */
public class ServerLevel extends Level {
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    @Override
    public boolean isClientSide() { return false; }

    public void playSound(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(String.format("%s at %.2f %.2f %.2f", sound, x, y, z));
    }

    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(String.format("%d %s at %.2f %.2f %.2f", count, type, x, y, z));
    }
}
