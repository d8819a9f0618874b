// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    /** The lines of the debug screen (F3), left column, before they are drawn. */
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> left;

        public DebugText(List<String> left) {
            this.left = left;
        }

        public List<String> getLeft() {
            return left;
        }
    }
}
