package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * While a player has a chest open, only its first slots hold items: 9 in a single chest, 18 in a
 * double chest and 9 in the ender chest. Anything past the cap goes back to the player, or is
 * dropped at their feet when the inventory is full.
 */
public class Logic13 {

    private static final int SINGLE_CHEST_SLOTS = 9;
    private static final int DOUBLE_CHEST_SLOTS = 18;
    private static final int ENDER_CHEST_SLOTS = 9;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic13());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!active) return;
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!(player.containerMenu instanceof ChestMenu menu)) return;

        Container container = menu.getContainer();
        int cap = getSlotCap(container);
        // Barrels and other chest-like menus are left alone.
        if (cap < 0) return;

        for (int slot = cap; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (stack.isEmpty()) continue;
            container.setItem(slot, ItemStack.EMPTY);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
        container.setChanged();
    }

    /**
     * A double chest is checked first, since both of its halves are chest block entities.
     */
    private static int getSlotCap(Container container) {
        if (container instanceof CompoundContainer) return DOUBLE_CHEST_SLOTS;
        if (container instanceof ChestBlockEntity) return SINGLE_CHEST_SLOTS;
        if (container instanceof PlayerEnderChestContainer) return ENDER_CHEST_SLOTS;
        return -1;
    }
}
