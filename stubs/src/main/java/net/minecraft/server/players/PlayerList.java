// Plain stand-in for the host, not the real class.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Adds the connected player to the list and to its level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addNewPlayer(player);
    }

    /** Goes to the server log and to every player. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : players) player.sendSystemMessage(message);
    }
}
