/*
 * Keeps the client's brightness option at zero and draws a black overlay over the whole GUI at
 * night. The client tick handler and the screen-opening handler reset gamma whenever it differs
 * from MIN_GAMMA and write the options to disk. The overlay layer is added through registerMod on
 * the mod event bus. Its alpha follows a night factor taken from the day time.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Logic38 {
    private static final double MIN_GAMMA = 0.0; // full darkness

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic38());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * Counts gamma resets, not ticks, because it is only incremented when gamma had to be reset.
     */
    private static int saveTickCounter = 0;

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return;
        OptionInstance<Double> gammaOpt = mc.options.gamma();
        if (gammaOpt == null) return;
        Double current = gammaOpt.get();
        if (current == null || current != MIN_GAMMA) {
            gammaOpt.set(MIN_GAMMA);
            // The post-increment saves when the counter was 0, 40, 80 and so on. This writes the
            // options on the first reset and then once every 40 resets, instead of on every tick.
            if (saveTickCounter++ % 40 == 0) {
                mc.options.save();
                if (saveTickCounter > 120000) saveTickCounter = 0;
            }
        }
    }

    /**
     * Resets gamma and saves at once whenever any screen opens, including the options screen.
     */
    @SubscribeEvent
    public void onAnyScreenOpen(ScreenEvent.Opening event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return;
        OptionInstance<Double> gammaOpt = mc.options.gamma();
        if (gammaOpt == null) return;
        if (gammaOpt.get() != MIN_GAMMA) {
            gammaOpt.set(MIN_GAMMA);
            mc.options.save();
        }
    }

    // MOD BUS wiring - call this from your mod constructor
    public static void registerMod(IEventBus modEventBus) {
        modEventBus.addListener(Logic38::onRegisterGuiLayers);
    }

    // Renders a progressive dark overlay above all GUI at night-ish times
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Registers the layer above every other GUI layer under the mod's namespace, so the fill
        // darkens HUD and screens alike. It is skipped while a pause screen is open.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("complicatedminecraftmod", "extra_dark_overlay"),
                (gfx, delta) -> {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc == null || mc.level == null) return;
                    if (mc.screen != null && mc.screen.isPauseScreen()) return;

                    long time = mc.level.getDayTime() % 24000L; // repeated every 24000 ticks
                    float nightFactor = computeNightFactor(time);
                    if (nightFactor <= 0.001f) return;

                    // Overlay darkens up to 0.6 alpha
                    float alpha = 0.60f * nightFactor; // subtle darkening, won't turn everything fully black
                    // At full night, 0.60 times 255 is 153, giving the color 0x99000000. At time
                    // 13000 the factor is 0.5, the alpha is 0.3, and 76.5 truncates to 76.
                    int a = (int)(alpha * 255.0f) & 0xFF;
                    int color = (a << 24); // black with alpha

                    int w = gfx.guiWidth();
                    int h = gfx.guiHeight();
                    gfx.fill(0, 0, w, h, color);
                }
        );
    }

    // Returns 0..1. Ramps up around sunset (12000-14000) and stays till the dawn ramp-out.
    private static float computeNightFactor(long time) {
        if (time < 12000) return 0.0f; // daytime

        // Sunset ramp: 12000 -> 14000
        if (time < 14000) {
            // Rises linearly, so time 13000 gives (13000 - 12000) / 2000 = 0.5.
            return (time - 12000) / 2000.0f; // 0..1
        }
        // Deep night: 14000 -> 22000
        if (time < 22000) return 1.0f;
        // Dawn ramp-out: 22000 -> 24000
        if (time < 24000) {
            long t = time - 22000;
            // Falls linearly, so time 23000 gives t = 1000 and 1 - 0.5 = 0.5.
            return 1.0f - (t / 2000.0f);
        }
        return 0.0f;
    }
}
