// Stand-in for Minecraft's VoxelShape: one box in world coordinates.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }

    public boolean isEmpty() {
        return box.maxX <= box.minX || box.maxY <= box.minY || box.maxZ <= box.minZ;
    }

    /**
     * Empty gives box max, unlike the game's negative infinity.
     */
    public double max(Direction.Axis axis) {
        return switch (axis) {
            case X -> box.maxX;
            case Y -> box.maxY;
            case Z -> box.maxZ;
        };
    }
}
