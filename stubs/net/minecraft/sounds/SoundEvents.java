// Stand-in for Minecraft's sound events: a sound is its name.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String ENDERMAN_TELEPORT = "entity.enderman.teleport";
}
