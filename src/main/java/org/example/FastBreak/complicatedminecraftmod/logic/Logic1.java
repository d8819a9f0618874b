/*
 * Changes damage against players in a pre-damage listener that init attaches, doubling the amount
 * whenever the entity that landed the hit is a Zombie or a subclass of it. run sets a static flag.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

// Zombies deal double damage to players
public class Logic1 {

    public static void init() {
        NeoForge.EVENT_BUS.addListener(Logic1::onLivingDamagePre);
    }

    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof Player)) return;

        DamageSource source = event.getSource();

        // The direct entity is whatever struck the player. For a thrown trident it is the trident,
        // not the mob that threw it, so that hit keeps its normal damage.
        Entity attacker = source.getDirectEntity();
        if (attacker instanceof Zombie) {
            float current = event.getNewDamage();
            // Works on the current new damage, so changes made by earlier listeners are kept. For
            // example, 3.0 becomes 6.0.
            event.setNewDamage(current * 2.0f);
        }
    }
}
