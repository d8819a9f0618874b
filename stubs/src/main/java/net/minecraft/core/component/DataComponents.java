// Plain stand-in for the host, not the real class.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>();

    private DataComponents() {}
}
