package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Шансы на оборудование при спавне зомби:
 *  - 30%: случайный меч в главной руке
 *  - 50%: случайный непустой набор частей брони одного тира
 */
public class Logic9 {
    private static final double CHANCE_HAS_SWORD = 0.30;
    private static final double CHANCE_HAS_ARMOR = 0.50;

    private static final Random RNG = new Random();

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic9());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * This fires for every Zombie subclass, including zombies loaded again from saved chunks. The
     * flag in persistent data keeps a reloaded zombie from rolling again, so it keeps what it
     * picked up. Equipment set on the first roll replaces whatever the zombie already had.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof Zombie zombie)) return;
        CompoundTag tag = zombie.getPersistentData();
        if (tag.getBoolean("logic9_gear_rolled").orElse(false)) return;
        tag.putBoolean("logic9_gear_rolled", true);

        // Меч 30%
        if (RNG.nextDouble() < CHANCE_HAS_SWORD) {
            Item randomSword = pickRandomSword();
            ItemStack stack = new ItemStack(randomSword);
            // This replaces any item already in the main hand.
            zombie.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // Низкий шанс выпадения меча
            zombie.setDropChance(EquipmentSlot.MAINHAND, 0.05F);
        }

        // Броня 50%
        if (RNG.nextDouble() < CHANCE_HAS_ARMOR) {
            equipRandomArmorSubset(zombie);
        }
    }

    private static Item pickRandomSword() {
        Item[] swords = new Item[] {
                Items.WOODEN_SWORD,
                Items.STONE_SWORD,
                Items.IRON_SWORD,
                Items.GOLDEN_SWORD,
                Items.DIAMOND_SWORD
        };
        // Each sword has a 1/5 chance, so a given sword appears on 0.30 × 0.2 = 6% of zombies.
        return swords[RNG.nextInt(swords.length)];
    }

    private static void equipRandomArmorSubset(Zombie zombie) {
        // Выбираем тир один раз (одинаковый для частей), затем случайный набор слотов
        int tier = RNG.nextInt(5); // 0..4
        Item helmet, chest, legs, boots;
        switch (tier) {
            case 0 -> {
                helmet = Items.LEATHER_HELMET; chest = Items.LEATHER_CHESTPLATE; legs = Items.LEATHER_LEGGINGS; boots = Items.LEATHER_BOOTS;
            }
            case 1 -> {
                helmet = Items.CHAINMAIL_HELMET; chest = Items.CHAINMAIL_CHESTPLATE; legs = Items.CHAINMAIL_LEGGINGS; boots = Items.CHAINMAIL_BOOTS;
            }
            case 2 -> {
                helmet = Items.IRON_HELMET; chest = Items.IRON_CHESTPLATE; legs = Items.IRON_LEGGINGS; boots = Items.IRON_BOOTS;
            }
            case 3 -> {
                helmet = Items.GOLDEN_HELMET; chest = Items.GOLDEN_CHESTPLATE; legs = Items.GOLDEN_LEGGINGS; boots = Items.GOLDEN_BOOTS;
            }
            default -> {
                helmet = Items.DIAMOND_HELMET; chest = Items.DIAMOND_CHESTPLATE; legs = Items.DIAMOND_LEGGINGS; boots = Items.DIAMOND_BOOTS;
            }
        }

        // Случайная маска слотов (биты: шлем, нагрудник, поножи, ботинки)
        int mask = (1 + RNG.nextInt(15)); // гарантируем непустой набор
        // The mask ranges from 1 to 15, so each of the 15 non-empty slot sets has a 1/15 chance.
        // Example: 0b0101 gives a helmet and leggings. A drop chance of 0 means armor set here
        // never drops on death.
        if ((mask & 0b0001) != 0) { zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet)); zombie.setDropChance(EquipmentSlot.HEAD, 0.0F); }
        if ((mask & 0b0010) != 0) { zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest)); zombie.setDropChance(EquipmentSlot.CHEST, 0.0F); }
        if ((mask & 0b0100) != 0) { zombie.setItemSlot(EquipmentSlot.LEGS, new ItemStack(legs)); zombie.setDropChance(EquipmentSlot.LEGS, 0.0F); }
        if ((mask & 0b1000) != 0) { zombie.setItemSlot(EquipmentSlot.FEET, new ItemStack(boots)); zombie.setDropChance(EquipmentSlot.FEET, 0.0F); }
    }
}
