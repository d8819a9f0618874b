// Plain stand-in for the host, not the real class.
package net.minecraft.client.gui;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, float partialTick);
    }
}
