// Stand-in for Minecraft's server: its players, its ticks and the right-clicks on blocks it handles.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    public void tickServer() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // A right-click asks for the main hand, then the off hand, until one is not PASS.
    public InteractionResult useItemOn(ServerPlayer player, BlockPos pos) {
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, new BlockHitResult(pos));
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }
}
