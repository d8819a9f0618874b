// Plain stand-in for the host, not the real class.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
