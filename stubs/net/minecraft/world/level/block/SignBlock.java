// Stand-in for Minecraft's SignBlock: no collision; placed, it gets a sign entity.
package net.minecraft.world.level.block;

public class SignBlock extends Block {
    public SignBlock() { super(null); }
}
