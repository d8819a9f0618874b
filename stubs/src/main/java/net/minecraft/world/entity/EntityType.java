// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.vehicle.Boat;

/** A kind of entity: its size and, for living ones, its base health and attack damage. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F, 1.8F, 20, 1);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6F, 1.95F, 20, 3);
    public static final EntityType<Zombie> HUSK = new EntityType<>("husk", 0.6F, 1.95F, 20, 3);
    public static final EntityType<Zombie> DROWNED = new EntityType<>("drowned", 0.6F, 1.95F, 20, 3);
    public static final EntityType<Zombie> ZOMBIE_VILLAGER = new EntityType<>("zombie_villager", 0.6F, 1.95F, 20, 3);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>("skeleton", 0.6F, 1.99F, 20, 2);
    public static final EntityType<Skeleton> STRAY = new EntityType<>("stray", 0.6F, 1.99F, 20, 2);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", 0.6F, 1.7F, 20, 0);
    public static final EntityType<Spider> SPIDER = new EntityType<>("spider", 1.4F, 0.9F, 16, 2);
    public static final EntityType<Monster> ENDERMAN = new EntityType<>("enderman", 0.6F, 2.9F, 40, 7);
    public static final EntityType<Monster> PILLAGER = new EntityType<>("pillager", 0.6F, 1.95F, 24, 5);
    public static final EntityType<Witch> WITCH = new EntityType<>("witch", 0.6F, 1.95F, 26, 0);
    public static final EntityType<Warden> WARDEN = new EntityType<>("warden", 0.9F, 2.9F, 500, 30);
    public static final EntityType<Vex> VEX = new EntityType<>("vex", 0.4F, 0.8F, 14, 4);
    public static final EntityType<Vindicator> VINDICATOR = new EntityType<>("vindicator", 0.6F, 1.95F, 24, 5);
    public static final EntityType<Blaze> BLAZE = new EntityType<>("blaze", 0.6F, 1.8F, 20, 6);
    public static final EntityType<Ghast> GHAST = new EntityType<>("ghast", 4.0F, 4.0F, 10, 0);
    public static final EntityType<IronGolem> IRON_GOLEM = new EntityType<>("iron_golem", 1.4F, 2.7F, 100, 15);
    public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", 0.6F, 0.85F, 8, 4);
    public static final EntityType<Animal> COW = new EntityType<>("cow", 0.9F, 1.4F, 10, 0);
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager", 0.6F, 1.95F, 20, 0);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", 0.5F, 0.5F, 0, 0);
    public static final EntityType<LargeFireball> FIREBALL = new EntityType<>("fireball", 1.0F, 1.0F, 0, 0);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>("small_fireball", 0.3125F, 0.3125F, 0, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber", 0.25F, 0.25F, 0, 0);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F, 0.25F, 0, 0);
    public static final EntityType<PrimedTnt> TNT = new EntityType<>("tnt", 0.98F, 0.98F, 0, 0);
    public static final EntityType<Boat> OAK_BOAT = new EntityType<>("oak_boat", 1.375F, 0.5625F, 0, 0);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", 0.0F, 0.0F, 0, 0);

    private final String name;
    final float width;
    final float height;
    /**
     * Health and attack damage live on the type only in this stub. The game takes them from each
     * mob's attribute defaults, and types with no living entity here get 0 for both.
     */
    final float maxHealth;
    final float attackDamage;

    private EntityType(String name, float width, float height, float maxHealth, float attackDamage) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
