package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * An emerald that joins the level within 5 blocks of a dropped tool, as one thrown toward it does,
 * is used up to give the nearest such tool one more enchantment it doesn't have yet. A tool
 * holding three enchantments gets none, and the emerald stays.
 */
public class Logic51 {

    private static final double ENCHANT_RADIUS = 5.0;
    private static final int MAX_ENCHANTMENTS = 3;
    private static final int ENCHANT_LEVEL = 1;

    private static final List<Item> ENCHANTABLE_TOOLS = List.of(
            Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE, Items.NETHERITE_PICKAXE,
            Items.IRON_AXE, Items.DIAMOND_AXE, Items.NETHERITE_AXE,
            Items.IRON_SHOVEL, Items.DIAMOND_SHOVEL, Items.NETHERITE_SHOVEL
    );

    // Every one of these suits each tool above.
    private static final List<ResourceKey<Enchantment>> TOOL_ENCHANTMENTS = List.of(
            Enchantments.EFFICIENCY, Enchantments.UNBREAKING, Enchantments.FORTUNE, Enchantments.MENDING
    );

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic51());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * A thrown item joins the level too, so one listener covers both tossed and spawned emeralds.
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!active) return;
        if (!(event.getEntity() instanceof ItemEntity emerald)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack emeralds = emerald.getItem();
        if (!emeralds.is(Items.EMERALD)) return;

        // The nearest dropped tool within reach is the one enchanted.
        ItemEntity tool = level.getEntitiesOfClass(ItemEntity.class, emerald.getBoundingBox().inflate(ENCHANT_RADIUS)).stream()
                .filter(e -> ENCHANTABLE_TOOLS.contains(e.getItem().getItem()))
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(emerald)))
                .orElse(null);
        if (tool == null) return;

        ItemStack toolStack = tool.getItem();
        ItemEnchantments held = toolStack.getEnchantments();
        if (held.size() >= MAX_ENCHANTMENTS) return;

        HolderGetter<Enchantment> registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        List<Holder<Enchantment>> missing = new ArrayList<>();
        for (ResourceKey<Enchantment> key : TOOL_ENCHANTMENTS) {
            Holder<Enchantment> enchantment = registry.getOrThrow(key);
            if (held.getLevel(enchantment) == 0) missing.add(enchantment);
        }
        if (missing.isEmpty()) return;

        toolStack.enchant(missing.get(level.getRandom().nextInt(missing.size())), ENCHANT_LEVEL);
        tool.setItem(toolStack);

        // One emerald is used. The rest of a thrown stack stays on the ground.
        emeralds.shrink(1);
        if (emeralds.isEmpty()) {
            emerald.discard();
        } else {
            emerald.setItem(emeralds);
        }
        level.playSound(null, tool.getX(), tool.getY(), tool.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
    }
}
