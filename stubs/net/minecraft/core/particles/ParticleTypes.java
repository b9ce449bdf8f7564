// Stand-in for Minecraft's particle types: a type is its name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String PORTAL = "portal";
}
