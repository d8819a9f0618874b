// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, T... values) {
        return new EnumProperty<>(name, List.of(values));
    }
}
