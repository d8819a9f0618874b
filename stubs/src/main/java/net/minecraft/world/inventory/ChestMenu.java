// Plain stand-in for the host, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }
}
