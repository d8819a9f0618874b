// Plain stand-in for the host, not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public boolean is(ResourceKey<T> other) {
            return key == other;
        }
    }
}
