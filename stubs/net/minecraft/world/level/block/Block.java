// Stand-in for Minecraft's Block: its collision box inside its cell, or null for none.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Block {
    private final AABB shape;
    private final BlockState defaultState = new BlockState(this);

    public Block(AABB shape) { this.shape = shape; }

    public AABB getShape() { return shape; }
    public BlockState defaultBlockState() { return defaultState; }
}
