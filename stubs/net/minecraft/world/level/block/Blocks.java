// Stand-in for Minecraft's Blocks: the blocks the lift and its scenes use, with their collision boxes.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.AABB;

public class Blocks {
    private static final AABB FULL = new AABB(0, 0, 0, 1, 1, 1);
    private static final AABB CAMPFIRE_SHAPE = new AABB(0, 0, 0, 1, 7 / 16.0, 1);

    public static final Block AIR = new Block(null);
    public static final Block STONE = new Block(FULL);
    /**
     * Always the bottom half here; in the game a slab's box follows its state: bottom, top or
     * double.
     */
    public static final Block SMOOTH_STONE_SLAB = new Block(new AABB(0, 0, 0, 1, 0.5, 1));
    public static final Block OAK_SIGN = new SignBlock();
    public static final Block WATER = new Block(null);
    public static final Block LAVA = new Block(null);
    public static final Block FIRE = new Block(null);
    public static final Block SOUL_FIRE = new Block(null);
    public static final Block CACTUS = new Block(new AABB(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 15 / 16.0, 15 / 16.0));
    public static final Block SWEET_BERRY_BUSH = new Block(null);
    public static final Block CAMPFIRE = new Block(CAMPFIRE_SHAPE);
    public static final Block SOUL_CAMPFIRE = new Block(CAMPFIRE_SHAPE);
    public static final Block MAGMA_BLOCK = new Block(FULL);
}
