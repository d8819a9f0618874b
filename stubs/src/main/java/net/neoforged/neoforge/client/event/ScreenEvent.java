// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    /** A screen is about to open. */
    public static class Opening extends ScreenEvent {
    }
}
