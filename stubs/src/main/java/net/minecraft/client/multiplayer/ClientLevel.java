// Plain stand-in for the host, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, Level.OVERWORLD, 0L);
    }
}
