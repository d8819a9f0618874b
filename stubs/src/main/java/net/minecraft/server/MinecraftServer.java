// Plain stand-in for the host, not the real class.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

/** A server with the overworld, the nether and the end; its log goes to standard output. */
public class MinecraftServer {
    public final List<String> log = new ArrayList<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final WorldData worldData = new WorldData();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();

    public MinecraftServer(long seed) {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, seed));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Commands getCommands() {
        return commands;
    }

    /** A locked difficulty changes only when forced. */
    public void setDifficulty(Difficulty difficulty, boolean forced) {
        if (forced || !worldData.isDifficultyLocked()) worldData.setDifficulty(difficulty);
    }

    /** Runs the task at once: the stand-in has a single thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public void sendSystemMessage(Component message) {
        log.add(message.getString());
        System.out.println("[Server] " + message.getString());
    }
}
