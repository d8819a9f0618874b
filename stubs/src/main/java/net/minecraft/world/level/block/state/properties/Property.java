// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    /** The first value is the one a block starts with. */
    public List<T> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
