// Plain stand-in for the host, not the real class.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

/** The game client: its options, the level it shows and the open screen. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public ClientLevel level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
