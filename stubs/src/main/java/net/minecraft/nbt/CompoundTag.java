// Plain stand-in for the host, not the real class.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Optional<Integer> getInt(String key) {
        return get(key, Integer.class);
    }

    public Optional<Boolean> getBoolean(String key) {
        return get(key, Boolean.class);
    }

    public Optional<String> getString(String key) {
        return get(key, String.class);
    }

    /**
     * Matches the stored Java type only, so getInt on a boolean is empty, unlike Minecraft's
     * numeric tags, which convert.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }
}
