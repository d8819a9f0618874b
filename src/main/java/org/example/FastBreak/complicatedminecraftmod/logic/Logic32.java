/*
 * Hides the player's location on the client debug overlay by deleting the position lines from its
 * left column before the overlay is drawn. Each line is trimmed and lowercased before matching, so
 * leading spaces or letter case do not let a line through.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Logic32 {

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic32());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true; // mark as active
    }

    @SubscribeEvent
    public void onCustomizeDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        // removeIf edits the event's own list in place, so the overlay draws the shortened list.
        List<String> left = event.getLeft();
        // Remove location lines: XYZ, Block, Chunk
        left.removeIf(Logic32::isPlayerLocationLine);
    }

    private static boolean isPlayerLocationLine(String line) {
        if (line == null) return false;
        // Locale.ROOT keeps the lowercasing independent of the user's language setting; null
        // entries were already kept by the check above.
        String s = line.trim().toLowerCase(Locale.ROOT);
        return s.startsWith("xyz")
                || s.startsWith("block:")
                || s.startsWith("chunk:");
    }
}
