// Plain stand-in for the host, not the real class.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
}
