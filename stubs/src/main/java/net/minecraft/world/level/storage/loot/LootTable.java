// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
