/*
 * Once activated, each furnace-style smelt taken by a server player has about an even chance to
 * set off a power-4 explosion that breaks blocks. If the player's open menu is a furnace menu and
 * its stored level access can be read by reflection, the blast centres on that furnace block.
 * Otherwise it goes off at the player's position.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class Logic14 {

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic14());
    }

    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!active) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = (ServerLevel) player.level();

        // nextDouble returns a value from 0 inclusive to 1 exclusive. Values above 0.5 return
        // early, so the blast happens when the roll is 0.5 or less.
        if (ThreadLocalRandom.current().nextDouble() > 0.50) return;

        // containerMenu is the menu the player has open right now. Only a furnace-type menu can
        // give a block position.
        if (player.containerMenu instanceof AbstractFurnaceMenu furnaceMenu) {
            ContainerLevelAccess access = tryGetAccessReflective(furnaceMenu);
            if (access != null) {
                // execute runs the lambda only when the access holds both a level and a position.
                // The method returns either way, so an access with neither causes no explosion and
                // does not fall through to the player-position case.
                access.execute((lvl, pos) -> {
                    // Create an explosion at the menu's world position
                    lvl.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 4.0f, Level.ExplosionInteraction.BLOCK);
                });
                return;
            }
        }


        Vec3 p = player.position();
        // Reached when there is no furnace menu or the field could not be read. The blast then
        // centres on the player's feet.
        level.explode(null, p.x, p.y, p.z, 4.0f, Level.ExplosionInteraction.BLOCK);
    }

    /**
     * Reads the menu's private level access by reflection. Any lookup or access failure returns
     * null, which sends the caller to the player-position explosion.
     */
    private static ContainerLevelAccess tryGetAccessReflective(AbstractFurnaceMenu menu) {
        try {

            // Looks up the field named access declared on AbstractFurnaceMenu itself. Fields
            // declared on its subclasses are not searched.
            Field f = AbstractFurnaceMenu.class.getDeclaredField("access");
            f.setAccessible(true);
            Object obj = f.get(menu);
            if (obj instanceof ContainerLevelAccess access) return access;

        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        return null;
    }
}
