/*
 * Gives each server player, on their first login per world seed, one attempt to turn the spawn
 * bonus chest into a locked starter-kit chest. The login handler scans a box around the shared
 * spawn for a chest whose loot table is the vanilla spawn bonus chest. With 90% chance it replaces
 * that chest's contents with a fixed set of enchanted gear, food and a potion. The filled chest's
 * position goes into PROTECTED_CHESTS, an in-memory map keyed by dimension. The right-click
 * handler reads that map to cancel opening the chest. The break handler reads it to scatter the
 * items, show particles and forget the position. The map is the only link between filling and the
 * two later handlers.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Logic #49: 禁止破坏
 * - On login, the vanilla bonus chest near world spawn (if found) is filled with a starter kit (90% chance).
 * - The filled chest cannot be opened; when it is broken it scatters its items
 *   and shows a burst of particles.
 */
public class Logic49 {
    /**
     * Guard so that repeated init calls register only one listener instance.
     */
    private static boolean registered = false;

    // Track protected chest positions per dimension at runtime (not persisted)
    private static final Map<ResourceKey<Level>, Set<BlockPos>> PROTECTED_CHESTS = new HashMap<>();

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic49());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    // On player login, process the bonus chest (search near spawn) per world seed,
    // and fill it with the starter kit once. Each player gets their own per-seed flag.
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;
        ServerLevel level = (ServerLevel) player.level();

        long seed = level.getSeed();
        // The flag key includes the seed, so the same player in a world with a different seed gets
        // a new attempt.
        String key = "cm_starter_kit_given_" + seed;
        CompoundTag persistent = player.getPersistentData();
        // In this API, getBoolean returns an Optional, and a missing key counts as not yet given.
        if (persistent.getBoolean(key).orElse(false)) return;

        tryProcessBonusChest(level);
        // The flag is set even when no chest was found or the 10% skip happened, so each player
        // gets exactly one attempt per seed.
        persistent.putBoolean(key, true);
    }

    private void tryProcessBonusChest(ServerLevel level) {
        BlockPos spawn = level.getSharedSpawnPos();
        int radius = 32;
        // A radius of 32 covers 65 by 65 columns over 17 layers, which is 71,825 positions checked
        // on the login tick in the worst case.
        ChestBlockEntity chest = findSpawnBonusChest(level, spawn, radius);
        if (chest == null) return; // no vanilla bonus chest nearby; do not fill here
        // Chest found: fill it with the starter kit with 90% chance
        if (level.random.nextFloat() > 0.9f) return; // 10% chance to leave it untouched
        fillChestWithStarterLoot(level, chest);
    }

    private ChestBlockEntity findSpawnBonusChest(ServerLevel level, BlockPos center, int radius) {
        // Scans from the lowest layer upward, then by x, then by z. The first matching chest is
        // returned, so lower chests win over higher ones.
        int minY = center.getY() - 8;
        int maxY = center.getY() + 8;
        for (int y = minY; y <= maxY; y++) {
            for (int x = center.getX() - radius; x <= center.getX() + radius; x++) {
                for (int z = center.getZ() - radius; z <= center.getZ() + radius; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be instanceof ChestBlockEntity chest) {
                        // When reading the loot table throws, the search stops and returns the
                        // chest where the error happened.
                        try {
                            if (chest.getLootTable() != null && chest.getLootTable().equals(BuiltInLootTables.SPAWN_BONUS_CHEST)) {
                                return chest;
                            }
                        } catch (Throwable ignored) {
                            return chest; // fallback: any chest
                        }
                    }
                }
            }
        }
        // Null means no chest in the box matched.
        return null;
    }

    private void fillChestWithStarterLoot(ServerLevel level, ChestBlockEntity chest) {
        try {
            // Try to unpack loot table so our items are properly set; ignore failure
            if (chest.getLootTable() != null) {
                // Rolling the pending loot table first removes it from the chest, and the clear
                // below then wipes whatever it produced. A failure here is swallowed, and filling
                // goes on.
                chest.unpackLootTable(null);
            }
        } catch (Throwable ignored) {}

        // Clear first
        chest.clearContent();

        // Build stacks, enchanted armor (leather)
        HolderGetter<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // Each leather armour piece gets Protection at level 4.
        ItemStack helm = new ItemStack(Items.LEATHER_HELMET);
        helm.enchant(enchantments.getOrThrow(Enchantments.PROTECTION), 4);
        ItemStack chestplate = new ItemStack(Items.LEATHER_CHESTPLATE);
        chestplate.enchant(enchantments.getOrThrow(Enchantments.PROTECTION), 4);
        ItemStack leggings = new ItemStack(Items.LEATHER_LEGGINGS);
        leggings.enchant(enchantments.getOrThrow(Enchantments.PROTECTION), 4);
        ItemStack boots = new ItemStack(Items.LEATHER_BOOTS);
        boots.enchant(enchantments.getOrThrow(Enchantments.PROTECTION), 4);

        // The enchantment levels passed here (Sharpness 12, Knockback 3) are applied to the stack
        // as given.
        ItemStack sword = new ItemStack(Items.GOLDEN_SWORD);
        sword.enchant(enchantments.getOrThrow(Enchantments.SHARPNESS), 12);
        sword.enchant(enchantments.getOrThrow(Enchantments.KNOCKBACK), 3);

        ItemStack woodAxe = new ItemStack(Items.WOODEN_AXE);
        woodAxe.enchant(enchantments.getOrThrow(Enchantments.EFFICIENCY), 5);
        woodAxe.enchant(enchantments.getOrThrow(Enchantments.UNBREAKING), 3);

        ItemStack gapple = new ItemStack(Items.GOLDEN_APPLE, 1);
        ItemStack pork = new ItemStack(Items.COOKED_PORKCHOP, 16);
        ItemStack regenPotions = new ItemStack(Items.POTION, 1); // Regeneration 6000, Absorption
        regenPotions.set(DataComponents.POTION_CONTENTS, new PotionContents(
                Optional.of(Potions.REGENERATION),
                Optional.empty(),
                List.of(
                        new MobEffectInstance(MobEffects.REGENERATION, 6000, 2),
                        new MobEffectInstance(MobEffects.ABSORPTION, 1200, 0)
                ),
                Optional.empty()
        ));

        // Place into first slots; others empty
        chest.setItem(0, regenPotions);
        // Slots 0 to 8 fill the first row. The remaining slots stay empty after clearContent.
        chest.setItem(1, helm);
        chest.setItem(2, chestplate);
        chest.setItem(3, leggings);
        chest.setItem(4, boots);
        chest.setItem(5, sword);
        chest.setItem(6, gapple);
        chest.setItem(7, pork);
        chest.setItem(8, woodAxe);

        // Marks the block entity as modified so the new contents are saved with the chunk.
        chest.setChanged();

        // Mark this chest as protected
        PROTECTED_CHESTS.computeIfAbsent(level.dimension(), k -> new HashSet<>()).add(chest.getBlockPos());
    }

    /**
     * Returns false for any dimension in which no chest has been filled since the server started.
     */
    private static boolean isProtectedChest(ServerLevel level, BlockPos pos) {
        Set<BlockPos> set = PROTECTED_CHESTS.get(level.dimension());
        return set != null && set.contains(pos);
    }

    /**
     * Acts only for server players in server levels, and only on positions recorded by the fill
     * step.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        BlockPos pos = event.getPos();
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ChestBlockEntity) {
            if (isProtectedChest(level, pos)) {
                // Block opening the protected chest
                event.setCanceled(true);
            }
        }
    }

    /**
     * Fires for any break of a recorded position, whoever breaks it. Positions not in the map
     * return at once.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        if (!isProtectedChest(level, pos)) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ChestBlockEntity chest) {
            double cx = pos.getX() + 0.5;
            double cy = pos.getY() + 0.5;
            double cz = pos.getZ() + 0.5;
            for (int i = 0; i < chest.getContainerSize(); i++) {
                ItemStack stack = chest.getItem(i);
                if (!stack.isEmpty()) {
                    // The stack is copied and the slot emptied, which leaves nothing for the
                    // block's own removal to drop, so each stack appears once.
                    ItemStack drop = stack.copy();
                    chest.setItem(i, ItemStack.EMPTY);
                    // Spawn offsets fall in [-0.3, 0.3) on x and z. The upward speed is 0.2 to
                    // 0.3, and the sideways speeds are in [-0.1, 0.1).
                    double ox = (level.random.nextDouble() * 0.6) - 0.3;
                    double oz = (level.random.nextDouble() * 0.6) - 0.3;
                    double vy = 0.2 + level.random.nextDouble() * 0.1;
                    double vx = (level.random.nextDouble() - 0.5) * 0.2;
                    double vz = (level.random.nextDouble() - 0.5) * 0.2;
                    // Items appear 0.2 above the block centre.
                    ItemEntity item = new ItemEntity(level, cx + ox, cy + 0.2, cz + oz, drop);
                    item.setDeltaMovement(vx, vy, vz);
                    level.addFreshEntity(item);
                }
            }
            chest.setChanged();
        }

        // Particle burst
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.5;
        double z = pos.getZ() + 0.5;
        // Thirty crit particles, spread 0.5 on each axis at speed 0.1, are sent to nearby clients.
        // This runs even when the block entity is not a chest.
        level.sendParticles(ParticleTypes.CRIT, x, y, z, 30, 0.5, 0.5, 0.5, 0.1);

        Set<BlockPos> set = PROTECTED_CHESTS.get(level.dimension());
        // Removing the position keeps a later block placed there from being treated as protected.
        if (set != null) set.remove(pos);
    }
}
