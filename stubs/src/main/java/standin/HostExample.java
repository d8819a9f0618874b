// The start: a short example doing the host's part on the plain stand-in, not the real host.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Loads the mod class named by the first argument with a mod bus, starts a server, logs one
 * player of permission level 2 in at the overworld spawn, then runs each line of standard input as
 * a command of that player and prints what reaches the player.
 */
public final class HostExample {
    private HostExample() {}

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);

        IEventBus modBus = BusBuilder.builder().build();
        Class.forName(args[0]).getConstructor(IEventBus.class).newInstance(modBus);

        MinecraftServer server = new MinecraftServer(0L);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayer player = new ServerPlayer(server, server.overworld());
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        server.getPlayerList().placeNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        CommandSourceStack source = new CommandSourceStack(player, 2, player::sendSystemMessage);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                dispatcher.execute(line.strip().replaceFirst("^/", ""), source);
            } catch (Exception e) {
                out.println("Error: " + e.getMessage());
            }
            player.messages.forEach(message -> out.println(message.getString()));
            player.messages.clear();
        }
    }
}
