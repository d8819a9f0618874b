// Plain stand-in for the host, not the real class.
package net.minecraft.world.item;

/**
 * Each item here is a plain object holding only a name and a durability, with no registry behind
 * it, unlike the game, whose items are registered entries; items the game has but this class lacks
 * cannot be referenced.
 */
public final class Items {
    public static final Item AIR = new Item("air", 0);
    public static final Item APPLE = new Item("apple", 0);
    public static final Item GOLDEN_APPLE = new Item("golden_apple", 0);
    public static final Item ENCHANTED_GOLDEN_APPLE = new Item("enchanted_golden_apple", 0);
    public static final Item COOKED_PORKCHOP = new Item("cooked_porkchop", 0);
    public static final Item POTION = new Item("potion", 0);
    public static final Item EMERALD = new Item("emerald", 0);
    public static final Item GOLD_BLOCK = new Item("gold_block", 0);
    public static final Item FLINT_AND_STEEL = new Item("flint_and_steel", 64);
    public static final Item WOODEN_PICKAXE = new Item("wooden_pickaxe", 59);
    public static final Item STONE_PICKAXE = new Item("stone_pickaxe", 131);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 250);
    public static final Item GOLDEN_PICKAXE = new Item("golden_pickaxe", 32);
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 1561);
    public static final Item NETHERITE_PICKAXE = new Item("netherite_pickaxe", 2031);
    public static final Item WOODEN_AXE = new Item("wooden_axe", 59);
    public static final Item IRON_AXE = new Item("iron_axe", 250);
    public static final Item DIAMOND_AXE = new Item("diamond_axe", 1561);
    public static final Item NETHERITE_AXE = new Item("netherite_axe", 2031);
    public static final Item IRON_SHOVEL = new Item("iron_shovel", 250);
    public static final Item DIAMOND_SHOVEL = new Item("diamond_shovel", 1561);
    public static final Item NETHERITE_SHOVEL = new Item("netherite_shovel", 2031);
    public static final Item WOODEN_SWORD = new Item("wooden_sword", 59);
    public static final Item STONE_SWORD = new Item("stone_sword", 131);
    public static final Item IRON_SWORD = new Item("iron_sword", 250);
    public static final Item GOLDEN_SWORD = new Item("golden_sword", 32);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561);
    public static final Item LEATHER_HELMET = new Item("leather_helmet", 55);
    public static final Item LEATHER_CHESTPLATE = new Item("leather_chestplate", 80);
    public static final Item LEATHER_LEGGINGS = new Item("leather_leggings", 75);
    public static final Item LEATHER_BOOTS = new Item("leather_boots", 65);
    public static final Item CHAINMAIL_HELMET = new Item("chainmail_helmet", 165);
    public static final Item CHAINMAIL_CHESTPLATE = new Item("chainmail_chestplate", 240);
    public static final Item CHAINMAIL_LEGGINGS = new Item("chainmail_leggings", 225);
    public static final Item CHAINMAIL_BOOTS = new Item("chainmail_boots", 195);
    public static final Item IRON_HELMET = new Item("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = new Item("iron_chestplate", 240);
    public static final Item IRON_LEGGINGS = new Item("iron_leggings", 225);
    public static final Item IRON_BOOTS = new Item("iron_boots", 195);
    public static final Item GOLDEN_HELMET = new Item("golden_helmet", 77);
    public static final Item GOLDEN_CHESTPLATE = new Item("golden_chestplate", 112);
    public static final Item GOLDEN_LEGGINGS = new Item("golden_leggings", 105);
    public static final Item GOLDEN_BOOTS = new Item("golden_boots", 91);
    public static final Item DIAMOND_HELMET = new Item("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = new Item("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = new Item("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = new Item("diamond_boots", 429);

    private Items() {}
}
