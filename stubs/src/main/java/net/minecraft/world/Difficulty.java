// Plain stand-in for the host, not the real class.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() {
        return ordinal();
    }
}
