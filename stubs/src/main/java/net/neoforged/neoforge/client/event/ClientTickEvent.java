// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** After the client's tick. */
    public static class Post extends ClientTickEvent {
    }
}
