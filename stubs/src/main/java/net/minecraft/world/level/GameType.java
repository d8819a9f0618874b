// Plain stand-in for the host, not the real class.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
