// Plain stand-in for the host, not the real class.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_EXPLOSION = TagKey.create("is_explosion", DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION);

    private DamageTypeTags() {}
}
