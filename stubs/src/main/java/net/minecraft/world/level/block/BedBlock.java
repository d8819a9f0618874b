// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock() {
        super(0.2F, true);
    }
}
