// Plain stand-in for the host, not the real class.
package net.minecraft.world.inventory;

public class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public AbstractFurnaceMenu(ContainerLevelAccess access) {
        this.access = access;
    }
}
