// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Nothing counts the fuse down or explodes it, unlike the game.
 */
public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(EntityType.TNT, level);
        setPos(x, y, z);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public int getFuse() {
        return fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }
}
