package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Logic #48: 敌对生物和爆炸
 * - Monsters (hostile mobs) are immune to explosion damage.
 * - Creepers explode normally and not deal damage to monsters, but players and passive mobs take damage.
 * - Applied globally via incoming damage events before armor reduction.
 */
public class Logic48 {
    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic48());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onLivingHurt(LivingIncomingDamageEvent event) {
        // Covers every Monster subclass, creepers included, so creepers do not hurt each other.
        // Every damage source tagged as an explosion is zeroed, not just creepers. The event stays
        // uncancelled with an amount of 0.
        if (!(event.getEntity() instanceof Monster)) return;
        if (event.getSource().is(DamageTypeTags.IS_EXPLOSION)) {
            event.setAmount(0);
        }
    }
}
