// Plain stand-in for the host, not the real class.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A fixed row of slots, empty until filled. */
public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        clearContent();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void setChanged() {
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
}
