// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
    /** An explosion is about to hit what it reaches. */
    public static class Detonate extends ExplosionEvent {
    }
}
