package org.example.FastBreak.complicatedminecraftmod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Does the host's part once per test JVM: builds the mod with a mod bus, starts a server,
 * registers the commands and logs one player in, which switches every rule on.
 */
final class Host {
    static final IEventBus MOD_BUS = BusBuilder.builder().build();
    static final MinecraftServer SERVER = new MinecraftServer(1L);
    static final ServerPlayer PLAYER;

    static {
        new Complicatedminecraftmod(MOD_BUS);
        post(new ServerStartingEvent(SERVER));
        post(new RegisterCommandsEvent(SERVER.getCommands().getDispatcher()));
        PLAYER = player(SERVER.overworld(), 0.5, 64, 0.5);
        post(new PlayerEvent.PlayerLoggedInEvent(PLAYER));
    }

    private Host() {}

    static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /** Runs the step with the rule as it is before anyone has logged in, then switches it on again. */
    static void beforeLogin(Class<?> rule, Runnable step) {
        try {
            Field active = rule.getDeclaredField("active");
            active.setAccessible(true);
            active.setBoolean(null, false);
            try {
                step.run();
            } finally {
                active.setBoolean(null, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The overworld of a new server, so a test's blocks and entities are its own. */
    static ServerLevel level() {
        return new MinecraftServer(2L).overworld();
    }

    /** A player connected to the level's server, standing at the position. */
    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        player.setPos(x, y, z);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Places the entity and adds it to its level, as spawning does. */
    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    /** Runs a typed command for a source of the permission level and returns what it sent back. */
    static List<String> command(String line, int permissionLevel) throws CommandSyntaxException {
        List<Component> output = new ArrayList<>();
        SERVER.getCommands().getDispatcher().execute(line, new CommandSourceStack(PLAYER, permissionLevel, output::add));
        return output.stream().map(Component::getString).toList();
    }
}
