// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, onGround;
    private Entity vehicle;
    private int remainingFireTicks;
    private int airSupply = getMaxAirSupply();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Eyes sit at 0.85 of the type's height for every type; the game uses set eye heights, such as
     * 1.62 for a 1.8-tall player, where this gives 1.53.
     */
    public double getEyeY() {
        return y + type.height * 0.85F;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * This only marks the entity; the game also takes it out of its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * This always succeeds and just records the vehicle. The game refuses some mounts, such as
     * riding oneself, and adds this entity to the vehicle's passengers.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        return level.getFluidState(BlockPos.containing(x, getEyeY(), z)).is(fluid);
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /** Only living entities and vehicles take damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** Struck by lightning: set on fire for 8 seconds and hurt for 5. */
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        setRemainingFireTicks(Math.max(remainingFireTicks, 160));
        hurt(damageSources().lightningBolt(), 5.0F);
    }
}
