// Plain stand-in for the host, not the real class.
package net.minecraft.sounds;

/**
 * Unlike the game's, these events are not registered anywhere.
 */
public final class SoundEvents {
    public static final SoundEvent GHAST_WARN = new SoundEvent("entity.ghast.warn");
    public static final SoundEvent GHAST_SHOOT = new SoundEvent("entity.ghast.shoot");
    public static final SoundEvent WOOD_PLACE = new SoundEvent("block.wood.place");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent("block.enchantment_table.use");

    private SoundEvents() {}
}
