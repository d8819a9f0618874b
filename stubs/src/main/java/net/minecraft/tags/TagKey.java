// Plain stand-in for the host, not the real class.
package net.minecraft.tags;

import java.util.Set;

/** A named tag and the values it holds. */
public final class TagKey<T> {
    private final String name;
    private final Set<Object> values;

    private TagKey(String name, Set<Object> values) {
        this.name = name;
        this.values = values;
    }

    static <T> TagKey<T> create(String name, Object... values) {
        return new TagKey<>(name, Set.of(values));
    }

    public boolean contains(Object value) {
        return values.contains(value);
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
