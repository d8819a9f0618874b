// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** A screen is about to open. */
    public static class Opening extends ScreenEvent {
        public Opening(Screen screen) {
            super(screen);
        }
    }
}
