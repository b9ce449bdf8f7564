// Stand-in for Minecraft's PlayerList: the players online, by UUID.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    /**
     * Adding a player here sends nothing to clients.
     */
    public void placeNewPlayer(ServerPlayer player) { players.put(player.getUUID(), player); }
    public void remove(ServerPlayer player) { players.remove(player.getUUID()); }
    public ServerPlayer getPlayer(UUID uuid) { return players.get(uuid); }
}
