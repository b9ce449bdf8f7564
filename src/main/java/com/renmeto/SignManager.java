/*
 * Recognises elevator signs and finds the nearest one straight above or below a given position,
 * for SignListener's click handler. A sign qualifies only when its front text has exactly one tag
 * line and all other lines blank.
 */
package com.renmeto;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;

public class SignManager {
    
    /**
     * The block type is checked before the block entity, so a sign block without a sign entity
     * returns false. Any extra text on another line, or a second tag, also rejects the sign.
     */
    public static boolean isElevatorSign(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof SignBlock)) return false;
        
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof SignBlockEntity sign) {
            SignText text = sign.getFrontText();
            int matchedLines = 0;
            for (int i = 0; i < 4; i++) {
                String line = text.getMessage(i, false).getString().trim();
                if (line.equals("[电梯]") || line.equalsIgnoreCase("[lift]")) {
                    matchedLines++;
                } else if (!line.isEmpty()) {
                    return false;
                }
            }
            return matchedLines == 1;
        }
        return false;
    }

    /**
     * direction is +1 or -1 and scales the distance, so the search walks outward one block at a
     * time in the same X and Z. The first match is returned, or null if none is found. For
     * example, from Y 64 going down it checks 63, 62 and so on to -136.
     */
    public static BlockPos findNextSign(ServerLevel level, BlockPos currentPos, int direction) {
        int currentY = currentPos.getY();
        
        // 沿指定方向在同一列中最多搜索 200 格
        for (int distance = 1; distance <= 200; distance++) {
            BlockPos checkPos = new BlockPos(currentPos.getX(), currentY + direction * distance, currentPos.getZ());
            
            if (isElevatorSign(level, checkPos)) {
                return checkPos;
            }
        }
        return null;
    }
}
