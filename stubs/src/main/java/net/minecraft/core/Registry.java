// Plain stand-in for the host, not the real class.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** One registry: its entries by key, each a reference holder. */
public class Registry<T> implements HolderLookup<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        entries.put(key, holder);
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
