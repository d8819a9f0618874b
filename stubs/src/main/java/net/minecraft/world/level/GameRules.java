// Plain stand-in for the host, not the real class.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = new Key<>("naturalRegeneration", true);
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored; the game's rule also runs its change callback with it.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
