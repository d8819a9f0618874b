// Plain stand-in for the host, not the real class.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape();
    public static final VoxelShape BLOCK = new VoxelShape();

    private VoxelShape() {}

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
