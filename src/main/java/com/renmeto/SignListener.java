/*
 * Turns a sign whose front holds exactly one elevator tag line, with every other line blank, into
 * a vertical lift. A main-hand click on the server looks for the next such sign straight above, or
 * straight below when sneaking, through SignManager.findNextSign. It then checks the configured
 * height cap and searches for a clear, supported, hazard-free height near the target sign. The
 * player is either moved at once or queued in PENDING_TELEPORTS, which the end-of-tick handler
 * counts down and fires. register must run for both handlers to be attached.
 */
package com.renmeto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SignListener {
    /**
     * Keyed by player UUID, so each player has at most one queued teleport, and a new click
     * replaces the earlier one through put. The click handler fills this map and
     * tickPendingTeleports drains it.
     */
    private static final Map<UUID, PendingTeleport> PENDING_TELEPORTS = new HashMap<>();

    public static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Without this filter the callback also runs for the off hand, so a single click could
            // trigger two teleports.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            // Only the server side acts; the client gets PASS and keeps its normal behaviour.
            if (level.isClientSide()) return InteractionResult.PASS;

            RenmeToConfig config = ConfigManager.getConfig();
            if (!config.elevatorEnabled) return InteractionResult.PASS;

            BlockPos pos = hitResult.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof SignBlock)) return InteractionResult.PASS;

            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (!(blockEntity instanceof SignBlockEntity sign)) return InteractionResult.PASS;

            SignText text = sign.getFrontText();
            int matchedLines = 0;
            // Same rule as SignManager.isElevatorSign: any non-blank, non-tag line rejects the
            // sign. A sign with two tag lines counts 2 and is also rejected below.
            for (int i = 0; i < 4; i++) {
                String line = text.getMessage(i, false).getString().trim();
                if (line.equals("[电梯]") || line.equalsIgnoreCase("[lift]")) {
                    matchedLines++;
                } else if (!line.isEmpty()) {
                    return InteractionResult.PASS;
                }
            }

            if (matchedLines != 1) return InteractionResult.PASS;
            // From here on SUCCESS consumes the click even when nothing happens, so clicking a
            // valid elevator sign never opens the sign editor.
            if (player.isPassenger()) return InteractionResult.SUCCESS;

            ServerLevel serverLevel = (ServerLevel) level;
            // Squared distance to the sign's centre; the limit 16.0 is a 4-block reach.
            double distanceSquared = player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            if (distanceSquared > 16.0) return InteractionResult.SUCCESS;

            // This value is +1 or -1 and is passed as the step multiplier to findNextSign.
            int direction = player.isShiftKeyDown() ? -1 : 1;
            BlockPos targetSign = SignManager.findNextSign(serverLevel, pos, direction);
            if (targetSign == null) {
                player.sendOverlayMessage(Component.literal("§e" + (direction > 0 ? config.noElevatorAboveMessage : config.noElevatorBelowMessage)));
                return InteractionResult.SUCCESS;
            }

            // The config value is clamped to 1..300 (0 becomes 1). findNextSign only searches 200
            // blocks, so any setting above 200 acts like 200.
            int maxHeight = Math.max(1, Math.min(300, config.maxTeleportHeight));
            int heightDifference = Math.abs(targetSign.getY() - pos.getY());
            if (heightDifference > maxHeight) {
                player.sendOverlayMessage(Component.literal("§e[简易电梯] 目标楼层超过最大传送高度。"));
                return InteractionResult.SUCCESS;
            }

            // Computed now so an unusable target is reported immediately; a delayed teleport
            // recomputes it when it fires.
            double safeY = findSafePosition(serverLevel, player, targetSign);
            if (Double.isNaN(safeY)) {
                player.sendOverlayMessage(Component.literal("§c" + config.cannotTeleportMessage));
                return InteractionResult.SUCCESS;
            }

            if (player instanceof ServerPlayer serverPlayer) {
                // The delay is clamped to 0..5 seconds and converted to ticks at 20 per second,
                // with a minimum of 1. For example, 1.5 s gives 30 ticks, and 0.01 s rounds to 0
                // and becomes 1.
                double delay = Math.max(0.0, Math.min(5.0, config.teleportDelay));
                if (delay <= 0.0) {
                    executeTeleport(serverPlayer, serverLevel, serverPlayer.getX(), safeY, serverPlayer.getZ(), direction);
                } else {
                    int delayTicks = Math.max(1, (int) Math.round(delay * 20.0));
                    // Only the sign positions are stored, not safeY, because the world or the
                    // player's box may change before the teleport fires.
                    PENDING_TELEPORTS.put(serverPlayer.getUUID(), new PendingTeleport(serverLevel, pos, targetSign, direction, delayTicks));
                    serverPlayer.sendOverlayMessage(Component.literal("§7[简易电梯] " + delay + " 秒后传送。"));
                }
            }
            return InteractionResult.SUCCESS;
        });

        ServerTickEvents.END_SERVER_TICK.register(SignListener::tickPendingTeleports);
    }

    /**
     * Runs once per server tick. Entries are removed through the iterator so the map can shrink
     * during the loop. A teleport is cancelled if the player is offline, is in another level, is
     * riding, or is more than 5 blocks (25.0 squared) from the source sign. That allowance is
     * looser than the 4-block reach needed to click.
     */
    private static void tickPendingTeleports(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PendingTeleport>> iterator = PENDING_TELEPORTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingTeleport> entry = iterator.next();
            PendingTeleport pending = entry.getValue();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null) {
                iterator.remove();
                continue;
            }
            if (player.level() != pending.level) {
                iterator.remove();
                continue;
            }
            if (player.isPassenger()) {
                iterator.remove();
                continue;
            }
            double distanceSquared = player.distanceToSqr(pending.sourceSign.getX() + 0.5, pending.sourceSign.getY() + 0.5, pending.sourceSign.getZ() + 0.5);
            if (distanceSquared > 25.0) {
                iterator.remove();
                continue;
            }

            // The countdown happens after the cancel checks. With delayTicks 1, the teleport fires
            // on the first tick after the click.
            pending.remainingTicks--;
            if (pending.remainingTicks > 0) continue;
            if (player.level() != pending.level) {
                iterator.remove();
                continue;
            }
            if (player.isPassenger()) {
                iterator.remove();
                continue;
            }

            double safeY = findSafePosition(pending.level, player, pending.targetSign);
            if (Double.isNaN(safeY)) {
                player.sendOverlayMessage(Component.literal("§c" + ConfigManager.getConfig().cannotTeleportMessage));
                iterator.remove();
                continue;
            }
            // The current X and Z are reused, so the move is purely vertical. The player lands
            // beside the target sign's column where they stand, not on the sign itself.
            executeTeleport(player, pending.level, player.getX(), safeY, player.getZ(), pending.direction);
            iterator.remove();
        }
    }

    /**
     * Tries heights from signY-1 to signY+1 in 1/16 steps: count = round(2/0.0625) = 32, so there
     * are 33 candidates. A candidate must have no block collision, must have support under the
     * feet and must have no hazard. The valid candidate closest to signY wins. Because only a
     * strictly larger difference is skipped, a later candidate at an equal distance replaces an
     * earlier one. For example, with signY 64, if 63.9375 and 64.0625 are both valid but 64.0 is
     * not, 64.0625 is kept. Returns NaN if nothing qualifies.
     */
    private static double findSafePosition(ServerLevel level, Player player, BlockPos targetSign) {
        AABB playerBox = player.getBoundingBox();
        double signY = targetSign.getY();
        double minY = signY - 1.0;
        double maxY = signY + 1.0;
        double step = 0.0625;
        double safeY = Double.NaN;
        double bestDifference = Double.MAX_VALUE;
        int count = (int) Math.round((maxY - minY) / step);
        for (int i = 0; i <= count; i++) {
            double candidateY = minY + i * step;
            double difference = Math.abs(candidateY - signY);
            if (difference > bestDifference) continue;
            // Only the Y offset changes; the box keeps the player's current X and Z.
            AABB candidateBox = playerBox.move(0.0, candidateY - player.getY(), 0.0);
            if (level.getBlockCollisions(player, candidateBox).iterator().hasNext()) continue;
            // A thin slab from 0.08 below the feet to 0.02 above them. It is inset 0.001 on each
            // side, so blocks that only touch the box's sides do not count as floor.
            AABB footBox = new AABB(candidateBox.minX + 0.001, candidateBox.minY - 0.08, candidateBox.minZ + 0.001,
                                    candidateBox.maxX - 0.001, candidateBox.minY + 0.02, candidateBox.maxZ - 0.001);
            if (!hasSupport(level, footBox, candidateBox.minY)) continue;
            if (!hasDanger(level, candidateBox)) {
                safeY = candidateY;
                bestDifference = difference;
            }
        }
        return safeY;
    }

    /**
     * Rechecked here because the immediate path in the click handler calls this without its own
     * riding check. teleportTo takes no level, so the player stays in the level they are in.
     */
    private static void executeTeleport(ServerPlayer player, ServerLevel level, double x, double y, double z, int direction) {
        if (player.isPassenger()) return;
        RenmeToConfig config = ConfigManager.getConfig();
        player.teleportTo(x, y, z);
        player.sendOverlayMessage(Component.literal("§e" + (direction > 0 ? config.upSuccessMessage : config.downSuccessMessage)));
        if (config.teleportSound) {
            // A null player argument plays the sound for everyone nearby, including the player who
            // teleported.
            level.playSound(null, x, y, z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        if (config.teleportParticles) {
            // Sends 30 portal particles with a spread of 0.35 horizontally and 0.05 vertically, at
            // speed 0.15.
            level.sendParticles(ParticleTypes.PORTAL, x, y, z, 30, 0.35, 0.05, 0.35, 0.15);
        }
    }

    /**
     * Support means some collision shape in footBox has its top within 0.1 of the feet. A block
     * whose top lies deeper inside the slab, or only just above the feet, does not count.
     */
    private static boolean hasSupport(ServerLevel level, AABB footBox, double playerFeetY) {
        for (VoxelShape shape : level.getBlockCollisions(null, footBox)) {
            if (shape.isEmpty()) continue;
            double topY = shape.max(Direction.Axis.Y);
            if (Math.abs(topY - playerFeetY) <= 0.1) return true;
        }
        return false;
    }

    private static boolean hasDanger(ServerLevel level, AABB playerBox) {
        // The inset ignores blocks that only touch the box's sides or top.
        AABB dangerBox = new AABB(playerBox.minX + 0.001, playerBox.minY + 0.001, playerBox.minZ + 0.001,
                                  playerBox.maxX - 0.001, playerBox.maxY - 0.001, playerBox.maxZ - 0.001);
        // Subtracting 0.0001 before the floor keeps a box that ends exactly on a block edge from
        // taking in the next block. For example, maxX 11.0 gives floor(10.9999) = 10.
        int minX = (int) Math.floor(dangerBox.minX);
        int maxX = (int) Math.floor(dangerBox.maxX - 0.0001);
        // Reaching 0.1 below the feet, as hasSupport does, takes in the block stood on, so magma
        // or a cactus underfoot counts.
        int minY = (int) Math.floor(dangerBox.minY - 0.1);
        int maxY = (int) Math.floor(dangerBox.maxY - 0.0001);
        int minZ = (int) Math.floor(dangerBox.minZ);
        int maxZ = (int) Math.floor(dangerBox.maxZ - 0.0001);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (isDangerousBlock(level.getBlockState(new BlockPos(x, y, z)))) return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches only these exact blocks. Other liquids and harmful blocks not listed here are
     * allowed.
     */
    private static boolean isDangerousBlock(BlockState state) {
        return state.is(Blocks.WATER) ||
               state.is(Blocks.LAVA) ||
               state.is(Blocks.FIRE) ||
               state.is(Blocks.SOUL_FIRE) ||
               state.is(Blocks.CACTUS) ||
               state.is(Blocks.SWEET_BERRY_BUSH) ||
               state.is(Blocks.CAMPFIRE) ||
               state.is(Blocks.SOUL_CAMPFIRE) ||
               state.is(Blocks.MAGMA_BLOCK);
    }

    /**
     * Everything is fixed when the teleport is queued except remainingTicks, which
     * tickPendingTeleports lowers by one each tick.
     */
    private static class PendingTeleport {
        private final ServerLevel level;
        private final BlockPos sourceSign;
        private final BlockPos targetSign;
        private final int direction;
        private int remainingTicks;

        private PendingTeleport(ServerLevel level, BlockPos sourceSign, BlockPos targetSign, int direction, int remainingTicks) {
            this.level = level;
            this.sourceSign = sourceSign;
            this.targetSign = targetSign;
            this.direction = direction;
            this.remainingTicks = remainingTicks;
        }
    }
}
