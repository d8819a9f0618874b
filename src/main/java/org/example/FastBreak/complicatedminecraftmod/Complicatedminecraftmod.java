/*
 * Mod entry point that wires every Logic class into the game. On construction it registers itself
 * and a command listener on the NeoForge game bus, hands the mod bus to Logic38.registerMod, and
 * calls init on Logic1 through Logic51 in numeric order. When a player logs in on the server, it
 * passes each LogicN::run and that player to PluginCommand.runLogic, again from 1 to 51. In the
 * Logic classes shown here, init attaches event listeners and run sets a static active flag, so
 * the listeners exist from startup but some of them act only after a first login. A
 * server-starting listener broadcasts one fixed chat line.
 */
package org.example.FastBreak.complicatedminecraftmod;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.example.FastBreak.complicatedminecraftmod.logic.Logic1;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic10;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic11;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic12;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic13;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic14;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic15;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic16;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic17;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic18;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic19;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic2;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic20;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic21;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic22;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic23;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic24;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic25;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic26;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic27;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic28;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic29;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic3;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic30;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic31;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic32;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic33;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic34;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic35;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic36;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic37;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic38;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic39;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic4;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic40;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic41;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic42;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic43;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic44;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic45;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic46;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic47;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic48;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic49;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic5;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic50;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic51;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic6;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic7;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic8;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic9;
import org.example.FastBreak.complicatedminecraftmod.logic.PluginCommand;

@Mod(Complicatedminecraftmod.MODID)
public class Complicatedminecraftmod {

    public static final String MODID = "complicatedminecraftmod";

    /**
     * The constructor does all listener wiring, because the game bus can deliver events as soon as
     * the server starts. Every init call below must run exactly once, or its listeners would be
     * attached more than once.
     */
    public Complicatedminecraftmod(IEventBus modEventBus) {
        // Register game bus
        NeoForge.EVENT_BUS.register(this);
        // The night overlay's GUI layer is registered on the mod bus.
        Logic38.registerMod(modEventBus);

        // addListener takes the event type from the parameter of PluginCommand.registerCommands,
        // so that method needs no @SubscribeEvent annotation and is never registered through an
        // instance.
        NeoForge.EVENT_BUS.addListener(PluginCommand::registerCommands);


        // Each init below registers the listeners of one Logic class. The shown ones either add a
        // static method or register a new instance, so a second init call would make that class
        // handle every event twice.
        Logic1.init();
        Logic2.init();
        Logic3.init();
        Logic4.init();
        Logic5.init();
        Logic6.init();
        Logic7.init();
        Logic8.init();
        Logic9.init();
        Logic10.init();
        Logic11.init();
        Logic12.init();
        Logic13.init();
        Logic14.init();
        Logic15.init();
        Logic16.init();
        Logic17.init();
        Logic18.init();
        Logic19.init();
        Logic20.init();
        Logic21.init();
        Logic22.init();
        Logic23.init();
        Logic24.init();
        Logic25.init();
        Logic26.init();
        Logic27.init();
        Logic28.init();
        Logic29.init();
        Logic30.init();
        Logic31.init();
        Logic32.init();
        Logic33.init();
        Logic34.init();
        Logic35.init();
        Logic36.init();
        Logic37.init();
        Logic38.init();
        Logic39.init();
        Logic40.init();
        Logic41.init();
        Logic42.init();
        Logic43.init();
        Logic44.init();
        Logic45.init();
        Logic46.init();
        Logic47.init();
        Logic48.init();
        Logic49.init();
        Logic50.init();
        Logic51.init();
    }


    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match keeps the call on the server and gives the ServerPlayer type that
        // triggerAllLogicRun needs. Any other player object is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            triggerAllLogicRun(player);
        }
    }


    /**
     * Runs every Logic class for one player, in the order 1 to 51, each through
     * PluginCommand.runLogic. The shown run methods ignore the player and only set their class's
     * static active flag. None of those classes sets the flag back to false, so after the first
     * login the flag stays on for every player until the process ends. Later logins set the same
     * flags again.
     */
    private static void triggerAllLogicRun(ServerPlayer player) {
        PluginCommand.runLogic(player, Logic1::run);
        PluginCommand.runLogic(player, Logic2::run);
        PluginCommand.runLogic(player, Logic3::run);
        PluginCommand.runLogic(player, Logic4::run);
        PluginCommand.runLogic(player, Logic5::run);
        PluginCommand.runLogic(player, Logic6::run);
        PluginCommand.runLogic(player, Logic7::run);
        PluginCommand.runLogic(player, Logic8::run);
        PluginCommand.runLogic(player, Logic9::run);
        PluginCommand.runLogic(player, Logic10::run);
        PluginCommand.runLogic(player, Logic11::run);
        PluginCommand.runLogic(player, Logic12::run);
        PluginCommand.runLogic(player, Logic13::run);
        PluginCommand.runLogic(player, Logic14::run);
        PluginCommand.runLogic(player, Logic15::run);
        PluginCommand.runLogic(player, Logic16::run);
        PluginCommand.runLogic(player, Logic17::run);
        PluginCommand.runLogic(player, Logic18::run);
        PluginCommand.runLogic(player, Logic19::run);
        PluginCommand.runLogic(player, Logic20::run);
        PluginCommand.runLogic(player, Logic21::run);
        PluginCommand.runLogic(player, Logic22::run);
        PluginCommand.runLogic(player, Logic23::run);
        PluginCommand.runLogic(player, Logic24::run);
        PluginCommand.runLogic(player, Logic25::run);
        PluginCommand.runLogic(player, Logic26::run);
        PluginCommand.runLogic(player, Logic27::run);
        PluginCommand.runLogic(player, Logic28::run);
        PluginCommand.runLogic(player, Logic29::run);
        PluginCommand.runLogic(player, Logic30::run);
        PluginCommand.runLogic(player, Logic31::run);
        PluginCommand.runLogic(player, Logic32::run);
        PluginCommand.runLogic(player, Logic33::run);
        PluginCommand.runLogic(player, Logic34::run);
        PluginCommand.runLogic(player, Logic35::run);
        PluginCommand.runLogic(player, Logic36::run);
        PluginCommand.runLogic(player, Logic37::run);
        PluginCommand.runLogic(player, Logic38::run);
        PluginCommand.runLogic(player, Logic39::run);
        PluginCommand.runLogic(player, Logic40::run);
        PluginCommand.runLogic(player, Logic41::run);
        PluginCommand.runLogic(player, Logic42::run);
        PluginCommand.runLogic(player, Logic43::run);
        PluginCommand.runLogic(player, Logic44::run);
        PluginCommand.runLogic(player, Logic45::run);
        PluginCommand.runLogic(player, Logic46::run);
        PluginCommand.runLogic(player, Logic47::run);
        PluginCommand.runLogic(player, Logic48::run);
        PluginCommand.runLogic(player, Logic49::run);
        PluginCommand.runLogic(player, Logic50::run);
        PluginCommand.runLogic(player, Logic51::run);
    }

    /**
     * Subscribed through register(this) like the login handler. It only sends one line to everyone
     * in the server's player list.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Runs when the server is starting

        MinecraftServer server = event.getServer();

        // Show startup info
        server.getPlayerList().broadcastSystemMessage(
                Component.literal("[Complicatedminecraftmod] The server is starting up!"),
                false
        );
    }
}
