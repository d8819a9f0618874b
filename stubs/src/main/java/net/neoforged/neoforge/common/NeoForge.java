// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus: a real event bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {}
}
