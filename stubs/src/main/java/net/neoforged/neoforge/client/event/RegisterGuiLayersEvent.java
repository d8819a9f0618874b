// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus; the layers registered here are drawn over the game each frame. */
public class RegisterGuiLayersEvent extends Event {
    public final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.put(id, layer);
    }
}
