/*
 * Adds extra durability damage to vanilla pickaxes when a non-creative player breaks a block on
 * the server. It runs only after run has set the static active flag. The handler first filters by
 * pickaxe type, then rolls the tier's chance, and on a hit applies that tier's extra damage to the
 * main-hand stack. Weaker tiers are both more likely to take the extra damage and take more of it.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Logic3 {

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic3());
    }
    private static boolean active = false;
    public static void run(ServerPlayer player) {
        active = true;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.level().isClientSide) return;
        // The active flag is static, so a single run call enables the effect for every player.
        if (!active) return;

        if (player.isCreative()) return;

        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return;

        if (!isAnyPickaxe(stack)) return;

        double chance = getBreakChanceForPickaxe(stack);
        if (chance <= 0.0) return;

        // nextDouble is in [0, 1), so a wooden pickaxe (0.50) takes 3 extra damage on about half
        // of its breaks, and an iron one (0.10) takes 1 extra on about one break in ten.
        if (ThreadLocalRandom.current().nextDouble() < chance) {
            int extraDamage = getExtraDamageForPickaxe(stack);
            if (extraDamage > 0) {
                // hurtAndBreak can destroy the stack if the extra damage uses up its remaining
                // durability.
                stack.hurtAndBreak(extraDamage, player, EquipmentSlot.MAINHAND);
            }
            if (player instanceof ServerPlayer sp) {
                // Marking the inventory changed lets the altered durability be seen as a change
                // once the stack has been hurt.
                sp.getInventory().setChanged();
            }
        }
    }

    private static boolean isAnyPickaxe(ItemStack stack) {
        return stack.is(Items.WOODEN_PICKAXE) ||
                stack.is(Items.STONE_PICKAXE) ||
                stack.is(Items.IRON_PICKAXE) ||
                stack.is(Items.GOLDEN_PICKAXE) ||
                stack.is(Items.DIAMOND_PICKAXE) ||
                stack.is(Items.NETHERITE_PICKAXE);
    }

    // Chance per block break that the pickaxe takes extra damage
    private static double getBreakChanceForPickaxe(ItemStack stack) {
        if (stack.is(Items.WOODEN_PICKAXE)) return 0.50;
        if (stack.is(Items.GOLDEN_PICKAXE)) return 0.35;
        if (stack.is(Items.STONE_PICKAXE))  return 0.20;
        if (stack.is(Items.IRON_PICKAXE))   return 0.10;
        if (stack.is(Items.DIAMOND_PICKAXE))return 0.03;
        if (stack.is(Items.NETHERITE_PICKAXE)) return 0.01;
        return 0.15;
    }

    /**
     * The amounts are paired with the chances above by tier, so keep both lists in step when
     * adding a pickaxe type.
     */
    private static int getExtraDamageForPickaxe(ItemStack stack) {
        // At most 3 extra damage to avoid instant break
        if (stack.is(Items.WOODEN_PICKAXE)) return 3;
        if (stack.is(Items.GOLDEN_PICKAXE)) return 3;
        if (stack.is(Items.STONE_PICKAXE))  return 2;
        if (stack.is(Items.IRON_PICKAXE))   return 1;
        if (stack.is(Items.DIAMOND_PICKAXE))return 1;
        if (stack.is(Items.NETHERITE_PICKAXE)) return 1;
        return 1;
    }
}
