// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /** The menu the player has open, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /** Throws the stack into the world at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
}
