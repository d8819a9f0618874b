// Plain stand-in for the host, not the real class.
package net.minecraft.client.gui.screens;

public class Screen {
    private final boolean pauseScreen;

    public Screen(boolean pauseScreen) {
        this.pauseScreen = pauseScreen;
    }

    public boolean isPauseScreen() {
        return pauseScreen;
    }
}
