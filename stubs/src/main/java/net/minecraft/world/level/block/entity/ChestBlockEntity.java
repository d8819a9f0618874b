// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

/** 27 slots, and the loot table it still points at until it is unpacked. */
public class ChestBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);
    private ResourceKey<LootTable> lootTable;

    public ChestBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ResourceKey<LootTable> getLootTable() {
        return lootTable;
    }

    public void setLootTable(ResourceKey<LootTable> lootTable) {
        this.lootTable = lootTable;
    }

    /** The stand-in has no loot data, so unpacking only drops the table reference. */
    public void unpackLootTable(Player player) {
        lootTable = null;
    }

    public void clearContent() {
        items.clearContent();
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }
}
