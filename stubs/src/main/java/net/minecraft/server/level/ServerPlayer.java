// Plain stand-in for the host, not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** A connected player; every message sent to it is kept in messages. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * This always returns true; the game returns false when the mode is unchanged.
     */
    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message);
    }
}
