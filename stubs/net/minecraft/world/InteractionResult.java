// Stand-in for Minecraft's InteractionResult: PASS lets the game handle the click itself.
package net.minecraft.world;

public enum InteractionResult { PASS, SUCCESS }
