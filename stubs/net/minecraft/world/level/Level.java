// Stand-in for Minecraft's Level: blocks and block entities kept by position, air where nothing is set.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public abstract boolean isClientSide();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    // A placed sign gets a sign entity, as in the game.
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Placing a block here notifies no neighbours and no clients, unlike Minecraft.
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof SignBlock) blockEntities.put(pos, new SignBlockEntity());
    }

    // The collision boxes, in world coordinates, that share volume with the box.
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        // Only the cells the box overlaps are scanned, while Minecraft also scans one cell beyond
        // for shapes, like fences, that leave their cell.
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    AABB shape = getBlockState(new BlockPos(x, y, z)).getBlock().getShape();
                    if (shape == null) continue;
                    shape = shape.move(x, y, z);
                    if (shape.intersects(box)) shapes.add(new VoxelShape(shape));
                }
            }
        }
        return shapes;
    }
}
