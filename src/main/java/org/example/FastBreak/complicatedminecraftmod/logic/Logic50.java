/*
 * Crafts an enchanted golden apple from items dropped on the ground, on the server only. Every
 * item entity joining a level, and every tossed item, is checked by tryCraftAt at its position. If
 * item entities within 5 blocks on each axis hold at least 3 gold blocks and 1 golden apple in
 * total, exactly that many are taken, nearest stacks first. The result is spawned with a sound and
 * particles. The game time is then stored under that level and block position, so the same spot
 * cannot craft again for 40 ticks.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

public class Logic50 {


    /**
     * The handlers are instance methods, so an instance, not the class, has to be registered on
     * the bus.
     */
    public static void init(){
        NeoForge.EVENT_BUS.register(new Logic50());
    }
    private static boolean active = false;

    /**
     * Half the width of the search box, so the box is a 10-block cube and not a sphere.
     */
    private static final double CRAFT_RADIUS = 5.0;
    /**
     * At the standard 20 ticks per second this is two seconds.
     */
    private static final long CRAFT_COOLDOWN_TICKS = 40L;

    /**
     * Holds the game time of the last craft, per level and per block position. This class never
     * removes entries, so the map grows by one entry for each distinct crafting spot. A level that
     * is closed drops out with its entries, since the levels are held weakly.
     */
    private static final Map<ServerLevel, Map<BlockPos, Long>> RECENT_CRAFTS = new WeakHashMap<>();

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof ItemEntity item) {
            // Crafting only runs on the server.
            if (event.getLevel().isClientSide()) return;
            tryCraftAt(item);
        }
    }

    @SubscribeEvent
    public void onItemToss(ItemTossEvent event) {
        // A toss may also pass through onEntityJoin, so this spot can be checked twice. After a
        // craft, the cooldown turns away a second call at the same block position.
        if (event.getEntity() == null) return;
        if (event.getEntity().level().isClientSide()) return;
        ItemEntity tossed = event.getEntity();
        if (tossed != null) {
            tryCraftAt(tossed);
        }
    }

    private void tryCraftAt(ItemEntity center) {
        ItemStack stack = center.getItem();
        // The result spawned below is itself an item joining the level, and this return keeps it
        // from starting another check.
        if (stack.is(Items.ENCHANTED_GOLDEN_APPLE)) return;

        Level level = center.level();
        // The server level is needed for game time, the cooldown map key and sendParticles.
        if (!(level instanceof ServerLevel sl)) return;

        // The cooldown is kept per block, so a drop one block away has its own cooldown.
        BlockPos keyPos = center.blockPosition();
        long gameTime = sl.getGameTime();

        Map<BlockPos, Long> levelMap = RECENT_CRAFTS.computeIfAbsent(sl, key -> new HashMap<>());
        Long last = levelMap.get(keyPos);
        // Example: a craft at tick 1000 blocks a drop at tick 1039 (39 < 40), but one at tick 1040
        // goes ahead.
        if (last != null && (gameTime - last) < CRAFT_COOLDOWN_TICKS) {
            // Недавно уже крафтили на этом же месте — выходим
            return;
        }

        double r = CRAFT_RADIUS;
        AABB box = new AABB(
                center.getX() - r, center.getY() - r, center.getZ() - r,
                center.getX() + r, center.getY() + r, center.getZ() + r
        );

        int goldBlocks = 0;
        int goldenApples = 0;

        List<ItemEntity> candidates = level.getEntitiesOfClass(ItemEntity.class, box);
        // The triggering item is posted before it joins the level, so it is added here to count too.
        if (!candidates.contains(center)) candidates.add(center);
        // The stacks are used in this order, nearest first. The triggering item is at distance 0,
        // so it is drawn from first.
        candidates.sort(Comparator.comparingDouble(e -> e.distanceToSqr(center)));

        // Подсчёт ингредиентов
        for (ItemEntity ie : candidates) {
            ItemStack st = ie.getItem();
            if (st.is(Items.GOLD_BLOCK)) {
                goldBlocks += st.getCount();
            } else if (st.is(Items.GOLDEN_APPLE)) {
                goldenApples += st.getCount();
            }
        }

        // No stack has been changed yet, so a failed check leaves every item on the ground as it
        // was.
        if (goldBlocks < 3 || goldenApples < 1) return;

        // Забираем ровно 3 блока золота и 1 золотое яблоко
        int needGold = 3;
        int needApple = 1;
        for (ItemEntity ie : candidates) {
            if (needGold == 0 && needApple == 0) break;
            ItemStack st = ie.getItem();
            if (st.is(Items.GOLD_BLOCK) && needGold > 0) {
                // Example: a stack of 5 gold blocks gives 3 and keeps 2. A stack of 2 gives both
                // and is discarded, and the remaining 1 is taken from the next stack.
                int take = Math.min(needGold, st.getCount());
                st.shrink(take);
                needGold -= take;
                if (st.getCount() <= 0) {
                    ie.discard();
                } else {
                    // The shrunk stack is handed back to the entity that still holds the leftover
                    // items.
                    ie.setItem(st);
                }
            } else if (st.is(Items.GOLDEN_APPLE) && needApple > 0) {
                int take = Math.min(needApple, st.getCount());
                st.shrink(take);
                needApple -= take;
                if (st.getCount() <= 0) {
                    ie.discard();
                } else {
                    ie.setItem(st);
                }
            }
        }

        // Returns before spawning if the loop did not gather the full amount.
        if (needGold > 0 || needApple > 0) {
            return;
        }

        ItemEntity result = new ItemEntity(level, center.getX(), center.getY(), center.getZ(), new ItemStack(Items.ENCHANTED_GOLDEN_APPLE));
        level.addFreshEntity(result);

        // A null player means no nearby player is excluded from hearing the sound.
        level.playSound(
                null,
                center.getX(), center.getY(), center.getZ(),
                SoundEvents.ENCHANTMENT_TABLE_USE,
                SoundSource.BLOCKS,
                1.0f, 1.0f
        );

        // The cooldown is recorded only after a craft succeeds. Failed checks leave the spot open.
        levelMap.put(keyPos, gameTime);

        double px = center.getX();
        double py = center.getY() + 0.5;
        double pz = center.getZ();
        // The arguments are the count, the spread on x, y and z, and the speed. They are sent to
        // clients and centred half a block above the item.
        sl.sendParticles(
                ParticleTypes.ENCHANT,
                px, py, pz,
                40,
                0.6, 0.6, 0.6,
                0.2
        );
        sl.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                px, py, pz,
                8,
                0.4, 0.4, 0.4,
                0.01
        );
    }
}
