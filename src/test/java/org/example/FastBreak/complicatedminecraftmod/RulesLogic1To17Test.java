/*
 * Checks seventeen gameplay rules, named Logic1 to Logic17, by posting platform events through
 * Host and then asserting on the entities, blocks, stacks, health and recorded explosions left
 * behind. Each test builds entities in the level field and drives the rule with the private
 * helpers at the bottom, which mostly wrap one event post. Host.post hands back the posted event,
 * so tests read results such as isCanceled or getNewDamage from it. Rules that roll dice run
 * hundreds of times and are checked with assertBetween against wide inclusive bands, so an
 * ordinary run stays inside them. Several tests re-add an entity with addFreshEntity to show that
 * a reloaded mob does not roll again.
 */
package org.example.FastBreak.complicatedminecraftmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic14;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic16;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic17;
import org.junit.jupiter.api.Test;

/** Logic1 to Logic17, driven by the events the host posts. Each test gets its own fresh level. */
class RulesLogic1To17Test {
    /**
     * A box reaching 3.0E7 blocks from the origin on every axis, so getEntitiesOfClass with it
     * finds every entity of a class wherever a test put it.
     */
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);
    /**
     * Set once per instance; under JUnit's default per-method lifecycle that means one
     * Host.level() call per test, while assertChestCap and the logins in logic4 fetch a level of
     * their own.
     */
    private final ServerLevel level = Host.level();

    @Test
    void logic1ZombieHitOnAPlayerIsDoubled() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // damagePre posts 4.0 damage whose direct and causing entity are both the zombie, and the
        // doubling turns it into 8.0.
        assertEquals(8.0F, damagePre(player(), zombie, zombie));
    }

    @Test
    void logic1LeavesThrownHitsAndHitsOnOtherMobsAlone() {
        // A drowned built through the Zombie class serves as the attacker in both cases below,
        // which must each keep the base 4.0.
        Zombie drowned = new Zombie(EntityType.DROWNED, level);
        Arrow thrown = new Arrow(EntityType.ARROW, level);
        thrown.setOwner(drowned);
        // The direct entity is the arrow, not a mob, so the hit stays at 4.0 even though its owner
        // is the drowned.
        assertEquals(4.0F, damagePre(player(), thrown, drowned));
        // A melee hit whose victim is a villager rather than a player is also left at 4.0.
        assertEquals(4.0F, damagePre(new Villager(EntityType.VILLAGER, level), drowned, drowned));
    }

    @Test
    void logic2FireDamageToZombiesAndSkeletonsIsCancelledAndPutOut() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        Skeleton skeleton = new Skeleton(EntityType.SKELETON, level);
        // Lighting both mobs first lets the final check show that the rule also puts the fire out,
        // not only cancels the damage.
        zombie.setRemainingFireTicks(100);
        skeleton.setRemainingFireTicks(100);
        assertTrue(incoming(zombie, DamageTypes.ON_FIRE).isCanceled());
        assertTrue(incoming(skeleton, DamageTypes.LAVA).isCanceled());
        // Only a zero sum passes, and the test expects this to mean both fires were cleared.
        assertEquals(0, zombie.getRemainingFireTicks() + skeleton.getRemainingFireTicks());
    }

    @Test
    void logic2SpiderOnlyEverTargetsTheNearestPlayer() {
        // The near player is 5 blocks from the spider and the far one 15 blocks.
        ServerPlayer near = Host.player(level, 5.5, 64, 0.5);
        ServerPlayer far = Host.player(level, 15.5, 64, 0.5);
        Spider spider = Host.spawn(new Spider(EntityType.SPIDER, level), 0.5, 64, 0.5);
        // Handing the spider the far player and then null both end with the near player, so the
        // rule overrides whatever target the spider is given.
        spider.setTarget(far);
        assertSame(near, spider.getTarget());
        spider.setTarget(null);
        assertSame(near, spider.getTarget());
    }

    @Test
    void logic2OtherDamageStillHurtsAndASpiderWithNoPlayerInRangeKeepsItsTarget() {
        // GENERIC damage is not fire, so the zombie's incoming event stays uncancelled.
        assertFalse(incoming(new Zombie(EntityType.ZOMBIE, level), DamageTypes.GENERIC).isCanceled());
        // The only player here is 40 blocks from the spider, outside the range the override uses.
        Host.player(level, 40.5, 64, 0.5);
        Spider spider = Host.spawn(new Spider(EntityType.SPIDER, level), 0.5, 64, 0.5);
        // The villager was never spawned, and the test expects getTarget to read null afterwards
        // rather than any player.
        spider.setTarget(new Villager(EntityType.VILLAGER, level));
        assertNull(spider.getTarget());
    }

    @Test
    void logic3WoodenPickaxeLosesThreeMoreAboutHalfTheTime() {
        ServerPlayer player = player();
        int worn = 0;
        // Each of the 400 breaks uses a fresh, undamaged pickaxe; a nonzero result must be exactly
        // 3, and the 100..300 band covers 25% to 75% of breaks.
        for (int i = 0; i < 400; i++) {
            // A result of 0 means the roll did not fire; the test accepts no value other than 0 or
            // 3.
            int damage = breakStoneHolding(player, Items.WOODEN_PICKAXE);
            if (damage != 0) {
                assertEquals(3, damage);
                worn++;
            }
        }
        assertBetween(100, 300, worn);
    }

    @Test
    void logic3OtherToolsTakeNoExtraWear() {
        ServerPlayer player = player();
        // Two hundred breaks with an iron axe must all leave it at damage 0, so the extra wear is
        // tied to the wooden pickaxe.
        for (int i = 0; i < 200; i++) assertEquals(0, breakStoneHolding(player, Items.IRON_AXE));
    }

    @Test
    void logic4ArrowHitExplodesAtMostOnceAboutHalfTheTimeAfterManyLogins() {
        // Two more players log in before the hits, and each hit below must still make at most one
        // explosion, so repeated logins must not multiply the effect.
        for (int i = 0; i < 2; i++) Host.post(new PlayerEvent.PlayerLoggedInEvent(Host.player(Host.level(), 0.5, 64, 0.5)));
        Zombie target = new Zombie(EntityType.ZOMBIE, level);
        int exploded = 0;
        for (int i = 0; i < 400; i++) {
            Arrow arrow = new Arrow(EntityType.ARROW, level);
            // A distinct x per arrow lets the recorded explosion's position identify the arrow
            // that caused it.
            arrow.setPos(i, 70, 3);
            // Counting before and after isolates the explosions added by this one hit.
            int before = level.explosions.size();
            Host.post(new ProjectileImpactEvent(arrow, new EntityHitResult(target)));
            int made = level.explosions.size() - before;
            assertTrue(made <= 1, made + " explosions from one hit");
            // Explosion and removal go together: the arrow is removed exactly when one explosion
            // was recorded.
            assertEquals(made == 1, arrow.isRemoved());
            if (made == 1) {
                // Expected blast: no source entity, power 1.0 at the arrow's own position (i, 70,
                // 3), with BLOCK interaction.
                assertEquals(new Level.Explosion(null, i, 70, 3, 1.0F, Level.ExplosionInteraction.BLOCK), level.explosions.get(before));
                exploded++;
            }
        }
        assertBetween(100, 300, exploded);
    }

    @Test
    void logic4ArrowsThatHitNoLivingThingNeverExplode() {
        // A boat is an entity but not a living one.
        Boat boat = new Boat(EntityType.OAK_BOAT, level);
        for (int i = 0; i < 200; i++) {
            // Both an entity hit on the boat and a plain block hit are posted 200 times each, and
            // none may record an explosion.
            Host.post(new ProjectileImpactEvent(new Arrow(EntityType.ARROW, level), new EntityHitResult(boat)));
            Host.post(new ProjectileImpactEvent(new Arrow(EntityType.ARROW, level), new HitResult(HitResult.Type.BLOCK)));
        }
        assertTrue(level.explosions.isEmpty());
    }

    @Test
    void logic5JoiningGhastGetsTheFastShootGoalAndFiresEveryTwelveTicks() {
        ServerPlayer player = player();
        Ghast ghast = Host.spawn(new Ghast(EntityType.GHAST, level), 16.5, 70, 0.5);
        // Goals are matched by text in their class names, so the test needs no reference to either
        // goal class; the ordinary shoot goal must be gone and the fast one present.
        List<Goal> goals = ghast.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal).toList();
        assertTrue(goals.stream().noneMatch(g -> g.getClass().getName().contains("GhastShootFireballGoal")), goals.toString());
        Goal fast = goals.stream().filter(g -> g.getClass().getName().contains("GhastFastShootGoal")).findFirst().orElseThrow();
        // The host runs the goal once the ghast has a target.
        ghast.setTarget(player);
        // canUse must be true once the ghast has a target, and start must run before the goal is
        // ticked.
        assertTrue(fast.canUse());
        fast.start();
        // Four ticks after start give the first fireball.
        for (int i = 0; i < 4; i++) fast.tick();
        List<LargeFireball> fireballs = level.getEntitiesOfClass(LargeFireball.class, EVERYWHERE);
        assertEquals(1, fireballs.size());
        assertSame(ghast, fireballs.get(0).getOwner());
        // The player at x 0.5 is west of the ghast at x 16.5, so a fireball aimed at them has
        // negative x velocity.
        assertTrue(fireballs.get(0).getDeltaMovement().x < 0, "flies toward the player");
        // Twelve more ticks, sixteen in all, give exactly the second fireball, twelve ticks after
        // the first at tick four.
        for (int i = 0; i < 12; i++) fast.tick();
        assertEquals(2, level.getEntitiesOfClass(LargeFireball.class, EVERYWHERE).size());
        ghast.goalSelector.getAvailableGoals().clear(); // goals are not saved, so a reloaded ghast has none
        // Re-adding the goal-less ghast and posting one level tick must restore exactly one goal,
        // so only the fast goal is put back.
        level.addFreshEntity(ghast);
        Host.post(new LevelTickEvent.Post(level));
        assertEquals(1, ghast.goalSelector.getAvailableGoals().size(), "the fast goal again after a reload");
    }

    @Test
    void logic5GhastFireballHitBlastsWithPowerThreeAndBreaksNoBlocks() {
        // A ghast-owned fireball placed at (3, 65, 4) strikes a block.
        LargeFireball fireball = new LargeFireball(level, new Ghast(EntityType.GHAST, level), new Vec3(0, 0, 0.5), 1);
        fireball.setPos(3, 65, 4);
        // The impact is cancelled and the fireball removed, so the rule's own blast replaces the
        // normal one.
        assertTrue(Host.post(new ProjectileImpactEvent(fireball, new HitResult(HitResult.Type.BLOCK))).isCanceled());
        assertTrue(fireball.isRemoved());
        // List equality demands exactly one explosion: power 3.0 at the fireball's position with
        // interaction NONE, which leaves blocks intact.
        assertEquals(List.of(new Level.Explosion(null, 3, 65, 4, 3.0F, Level.ExplosionInteraction.NONE)), level.explosions);
    }

    @Test
    void logic5LeavesMissesAndOtherMobsFireballsAlone() {
        // A ghast fireball that missed and a blaze-owned fireball hitting a block must both pass
        // untouched: no cancel, no removal, no explosion.
        LargeFireball missed = new LargeFireball(level, new Ghast(EntityType.GHAST, level), Vec3.ZERO, 1);
        LargeFireball blazes = new LargeFireball(level, new Blaze(EntityType.BLAZE, level), Vec3.ZERO, 1);
        assertFalse(Host.post(new ProjectileImpactEvent(missed, new HitResult(HitResult.Type.MISS))).isCanceled());
        assertFalse(Host.post(new ProjectileImpactEvent(blazes, new HitResult(HitResult.Type.BLOCK))).isCanceled());
        assertFalse(missed.isRemoved() || blazes.isRemoved());
        assertTrue(level.explosions.isEmpty());
    }

    @Test
    void logic6StuckZombieBreaksTheFirstBlockTowardItsTarget() {
        // The zombie at x 5.5 faces its target at x 0.5, and both stones sit in row y 65, where
        // its eyes are.
        stuckZombieEastOfPlayer();
        BlockPos first = place(3, 65, 0, Blocks.STONE), second = place(2, 65, 0, Blocks.STONE);
        // One level tick at game time 20, a whole second, breaks only the stone at x 3, the first
        // solid block going west from the zombie; the stone at x 2 behind it stays.
        levelTick(20);
        assertTrue(level.getBlockState(first).isAir());
        assertTrue(level.getBlockState(second).is(Blocks.STONE));
    }

    @Test
    void logic6ActsOnlyOnWholeSecondsAndOnlyForAStuckZombie() {
        Zombie zombie = stuckZombieEastOfPlayer();
        BlockPos wall = place(3, 65, 0, Blocks.STONE);
        // Game time 21 leaves a remainder of 1 when divided by 20, so nothing happens on that
        // tick.
        levelTick(21);
        // A westward velocity of 0.2 means the zombie is moving, so even the whole-second tick at
        // 40 must leave the wall standing.
        zombie.setDeltaMovement(-0.2, 0, 0);
        levelTick(40);
        assertTrue(level.getBlockState(wall).is(Blocks.STONE));
    }

    @Test
    void logic6PassesOverUnbreakableBlocks() {
        stuckZombieEastOfPlayer();
        // Bedrock at x 4 is nearer the zombie but unbreakable, so the search passes it and breaks
        // the stone at x 3.
        BlockPos bedrock = place(4, 65, 0, Blocks.BEDROCK), stone = place(3, 65, 0, Blocks.STONE);
        levelTick(20);
        assertTrue(level.getBlockState(bedrock).is(Blocks.BEDROCK));
        assertTrue(level.getBlockState(stone).isAir());
    }

    @Test
    void logic7ZombieMoreThanOneAndAHalfBelowItsTargetPlacesABlockAndRises() {
        ServerPlayer player = Host.player(level, 0.5, 70, 0.5);
        // This zombie stands 70 − 68.4 = 1.6 below its target, more than the 1.5 limit.
        Zombie low = Host.spawn(new Zombie(EntityType.ZOMBIE, level), 3.5, 68.4, 0.5);
        // This one stands exactly 70 − 68.5 = 1.5 below, which must not trigger the rule.
        Zombie edge = Host.spawn(new Zombie(EntityType.ZOMBIE, level), -2.5, 68.5, 0.5);
        low.setTarget(player);
        edge.setTarget(player);
        levelTick(30);
        // The new block fills the low zombie's own cell (3, 68, 0) and may be cobblestone, oak
        // planks or stone.
        Block placed = level.getBlockState(new BlockPos(3, 68, 0)).getBlock();
        assertTrue(Set.of(Blocks.COBBLESTONE, Blocks.OAK_PLANKS, Blocks.STONE).contains(placed), placed.toString());
        // The zombie is lifted from 68.4 to 69.7, a rise of 1.3.
        assertEquals(69.7, low.getY(), 1.0E-9);
        // Exactly 1.5 below is not enough.
        assertTrue(level.getBlockState(new BlockPos(-3, 68, 0)).isAir());
        assertEquals(68.5, edge.getY());
    }

    @Test
    void logic8JoiningZombiesGetNoneOneOrThreeEndlessEffects() {
        // The eight effects a joining zombie may receive.
        List<Holder<MobEffect>> pool = List.of(MobEffects.SPEED, MobEffects.STRENGTH, MobEffects.JUMP_BOOST, MobEffects.RESISTANCE,
                MobEffects.REGENERATION, MobEffects.FIRE_RESISTANCE, MobEffects.NIGHT_VISION, MobEffects.HEALTH_BOOST);
        // Indexed by how many pool effects a zombie has, from 0 to 8.
        int[] byCount = new int[pool.size() + 1];
        for (Zombie zombie : spawnZombies(300)) {
            List<Holder<MobEffect>> had = pool.stream().filter(zombie::hasEffect).toList();
            // A duration of Integer.MAX_VALUE is how the rule makes an effect endless.
            had.forEach(e -> assertEquals(Integer.MAX_VALUE, zombie.getEffect(e).getDuration()));
            byCount[had.size()]++;
        }
        // Counts of 2 or of 4 to 8 effects must never occur, so the three tallied buckets must add
        // up to all 300.
        assertEquals(300, byCount[0] + byCount[1] + byCount[3], "only 0, 1 or 3 effects");
        // With 300 zombies, 45..135 is 15% to 45% and 60..180 is 20% to 60%.
        assertBetween(45, 135, byCount[0]);
        assertBetween(45, 135, byCount[1]);
        assertBetween(60, 180, byCount[3]);
        Zombie reloaded = spawnZombies(1).get(0);
        long had = pool.stream().filter(reloaded::hasEffect).count();
        // Re-adding the same zombie 20 times must not change how many pool effects it has, so a
        // zombie rolls only once.
        for (int i = 0; i < 20; i++) level.addFreshEntity(reloaded); // loaded again from disk
        assertEquals(had, pool.stream().filter(reloaded::hasEffect).count());
    }

    @Test
    void logic9SomeJoiningZombiesGetASwordAndSomeOneTierOfArmour() {
        Set<Item> swords = Set.of(Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD, Items.GOLDEN_SWORD, Items.DIAMOND_SWORD);
        int armed = 0, armoured = 0;
        for (Zombie zombie : spawnZombies(300)) {
            ItemStack hand = zombie.getMainHandItem();
            if (!hand.isEmpty()) {
                assertTrue(swords.contains(hand.getItem()), hand.toString());
                armed++;
            }
            Set<String> tiers = new HashSet<>();
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                ItemStack piece = zombie.getItemBySlot(slot);
                // The tier is taken as the text before the first underscore in the item's string
                // form, so all worn pieces must share one such prefix.
                if (!piece.isEmpty()) tiers.add(piece.getItem().toString().split("_")[0]);
            }
            assertTrue(tiers.size() <= 1, "one tier: " + tiers);
            // tiers holds 0 or 1 entries, so this counts armoured zombies; 90..210 is 30% to 70%
            // of 300.
            armoured += tiers.size();
        }
        assertBetween(45, 135, armed);
        assertBetween(90, 210, armoured);
        Zombie looter = spawnZombies(1).get(0);
        ItemStack loot = new ItemStack(Items.APPLE);
        looter.setItemInHand(InteractionHand.MAIN_HAND, loot);
        // The looter holds an apple, which the rule never hands out; after 20 re-adds the exact
        // same stack must remain, so equipment is not rolled again.
        for (int i = 0; i < 20; i++) level.addFreshEntity(looter); // loaded again from disk
        assertSame(loot, looter.getMainHandItem());
    }

    @Test
    void logic10FireTakesFiveClicksAndEachBareHandedClickCostsTwoHealth() {
        ServerPlayer player = player();
        // Click counts are kept by position across levels, so each test uses its own.
        BlockPos fire = place(101, 64, 7, Blocks.FIRE);
        // The first four clicks are held back and the fifth goes through, putting the fire out.
        for (int click = 1; click <= 4; click++) assertTrue(leftClick(player, fire), "click " + click);
        assertFalse(leftClick(player, fire));
        // Five bare-handed clicks at 2 health each, counting the fifth one, take the player from
        // 20 to 10.
        assertEquals(10.0F, player.getHealth());
        // The count starts over once the fire went out.
        assertTrue(leftClick(player, fire));
    }

    @Test
    void logic10HeldItemSavesHealthAndOtherBlocksAreNotHeldBack() {
        ServerPlayer player = player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        // A held sword still lets soul fire be held back but spares the 2 health per click; stone
        // is never held back.
        assertTrue(leftClick(player, place(102, 64, 7, Blocks.SOUL_FIRE)));
        assertFalse(leftClick(player, place(103, 64, 7, Blocks.STONE)));
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void logic11SkeletonArrowIsReaimedAtItsTargetsEyesAtItsOwnSpeed() {
        ServerPlayer player = player();
        // The arrow starts at x 5.5 moving +z at speed 1.
        Arrow arrow = skeletonArrow(player, 5.5, new Vec3(0, 0, 1));
        tick(player);
        // After one player tick the velocity must be the unit vector toward the player's eyes,
        // speed 1 kept from before.
        assertVec(player.getEyePosition().subtract(arrow.position()).normalize(), arrow.getDeltaMovement());
    }

    @Test
    void logic11StalledArrowIsRelaunchedAndOtherArrowsAreLeftAlone() {
        ServerPlayer player = player();
        // This arrow moves at only 0.05, which the rule treats as stalled.
        Arrow stalled = skeletonArrow(player, -4.5, new Vec3(0, 0.05, 0));
        Arrow players = new Arrow(EntityType.ARROW, level);
        players.setOwner(player);
        players.setDeltaMovement(0, 0, 1);
        Host.spawn(players, 3.5, 65, 0.5);
        tick(player);
        // The stalled arrow is relaunched toward the eyes at speed 1.6, while the player's own
        // arrow keeps its +z velocity.
        assertVec(player.getEyePosition().subtract(stalled.position()).normalize().scale(1.6), stalled.getDeltaMovement());
        assertVec(new Vec3(0, 0, 1), players.getDeltaMovement());
    }

    @Test
    void logic12AboutAQuarterOfJoiningCreepersAreChargedByHarmlessLightning() {
        List<Creeper> charged = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            // Creepers are spaced 3 blocks apart along x so each bolt's position can be matched to
            // one creeper.
            Creeper creeper = Host.spawn(new Creeper(EntityType.CREEPER, level), i * 3 + 0.5, 64, 0.5);
            if (creeper.isPowered()) charged.add(creeper);
        }
        // The band 20..80 is 10% to 40% of 200 creepers.
        assertBetween(20, 80, charged.size());
        List<LightningBolt> bolts = level.getEntitiesOfClass(LightningBolt.class, EVERYWHERE);
        assertEquals(charged.size(), bolts.size());
        // Bolts are paired with charged creepers by index, which assumes getEntitiesOfClass
        // returns them in spawn order.
        for (int i = 0; i < bolts.size(); i++) {
            // Each bolt must be visual only and sit on its creeper, and the creeper must keep 20
            // health and no fire, so the strike does no harm.
            assertTrue(bolts.get(i).isVisualOnly());
            assertVec(charged.get(i).position(), bolts.get(i).position());
            assertEquals(20.0F, charged.get(i).getHealth());
            assertEquals(0, charged.get(i).getRemainingFireTicks());
        }
    }

    @Test
    void logic12ACreeperLoadedAgainDoesNotRollAgain() {
        List<Creeper> creepers = new ArrayList<>();
        for (int i = 0; i < 100; i++) creepers.add(Host.spawn(new Creeper(EntityType.CREEPER, level), i * 3 + 0.5, 64, 0.5));
        int bolts = level.getEntitiesOfClass(LightningBolt.class, EVERYWHERE).size();
        // Re-adding all 100 creepers must add no bolts, so a creeper rolls only on its first join.
        creepers.forEach(level::addFreshEntity);
        assertEquals(bolts, level.getEntitiesOfClass(LightningBolt.class, EVERYWHERE).size());
    }

    @Test
    void logic13OpenChestsKeepNineEighteenAndNineSlots() {
        BlockPos left = new BlockPos(0, 64, 0), right = new BlockPos(1, 64, 0);
        // A single chest, a double chest and an ender chest are capped at 9, 18 and 9 slots
        // respectively.
        assertChestCap(new ChestBlockEntity(left), 9);
        assertChestCap(new CompoundContainer(new ChestBlockEntity(left), new ChestBlockEntity(right)), 18);
        assertChestCap(new PlayerEnderChestContainer(), 9);
    }

    @Test
    void logic13WithAFullInventoryTheOverflowIsDroppedAtThePlayersFeet() {
        ServerPlayer player = Host.player(level, 2.5, 64, 3.5);
        // Filling all 36 main slots leaves no room, so the overflow cannot move into the
        // inventory.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.APPLE));
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(2, 64, 5));
        ItemStack over = new ItemStack(Items.APPLE, 5);
        // Slot 20 is past the single chest's cap of 9.
        chest.setItem(20, over);
        player.containerMenu = new ChestMenu(chest);
        tick(player);
        assertTrue(chest.getItem(20).isEmpty());
        List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class, EVERYWHERE);
        assertEquals(1, dropped.size());
        // The very same stack must be dropped as one item entity at the player's position.
        assertSame(over, dropped.get(0).getItem());
        assertVec(player.position(), dropped.get(0).position());
    }

    @Test
    void logic13OtherChestLikeMenusAreLeftAlone() {
        ServerPlayer player = player();
        // A plain 27-slot container inside a ChestMenu keeps slot 20, so the cap depends on the
        // container in the menu, not on the menu class.
        SimpleContainer barrel = new SimpleContainer(27);
        ItemStack stack = new ItemStack(Items.APPLE);
        barrel.setItem(20, stack);
        player.containerMenu = new ChestMenu(barrel);
        tick(player);
        assertSame(stack, barrel.getItem(20));
    }

    @Test
    void logic14AboutHalfOfSmeltsBlowUpTheFurnaceWithPowerFour() {
        ServerPlayer player = player();
        // With a furnace menu open on (4, 64, 2), blasts are placed at that block.
        player.containerMenu = new AbstractFurnaceMenu(ContainerLevelAccess.create(level, new BlockPos(4, 64, 2)));
        smelt(player, 400);
        // 100..300 of 400 smelts is 25% to 75%.
        assertBetween(100, 300, level.explosions.size());
        // Each blast must sit at the furnace block's centre, (4.5, 64.5, 2.5), with power 4.0 and
        // BLOCK interaction.
        Level.Explosion atFurnace = new Level.Explosion(null, 4.5, 64.5, 2.5, 4.0F, Level.ExplosionInteraction.BLOCK);
        level.explosions.forEach(e -> assertEquals(atFurnace, e));
    }

    @Test
    void logic14WithoutAFurnaceOpenTheBlastIsAtThePlayer() {
        ServerPlayer player = Host.player(level, 7.5, 64, 1.5);
        // The 100 smelts run through Host.beforeLogin must make no explosion at all.
        Host.beforeLogin(Logic14.class, () -> smelt(player, 100));
        assertTrue(level.explosions.isEmpty(), "before a login");
        smelt(player, 200);
        assertBetween(50, 150, level.explosions.size());
        // With no furnace menu open, the blast uses the player's exact position, (7.5, 64, 1.5),
        // not a block centre.
        Level.Explosion atPlayer = new Level.Explosion(null, 7.5, 64, 1.5, 4.0F, Level.ExplosionInteraction.BLOCK);
        level.explosions.forEach(e -> assertEquals(atPlayer, e));
    }

    @Test
    void logic15BareHandedBreakOfAHardBlockHurtsThreeSeventyPercentOfTheTime() {
        ServerPlayer player = player();
        int hurt = 0;
        for (int i = 0; i < 300; i++) {
            // Stone's hardness is exactly 1.5.
            float health = breakAndHeal(player, Blocks.STONE);
            if (health < 20.0F) {
                assertEquals(17.0F, health);
                hurt++;
            }
        }
        assertBetween(150, 270, hurt);
    }

    @Test
    void logic15SoftBlocksHeldItemsAndCreativeAreSpared() {
        ServerPlayer player = player();
        for (int i = 0; i < 100; i++) assertEquals(20.0F, breakAndHeal(player, Blocks.OAK_LEAVES));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
        for (int i = 0; i < 100; i++) assertEquals(20.0F, breakAndHeal(player, Blocks.STONE));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setGameMode(GameType.CREATIVE);
        for (int i = 0; i < 100; i++) assertEquals(20.0F, breakAndHeal(player, Blocks.STONE));
    }

    @Test
    void logic16SpiderWithinReachOfAGroundedPlayerWebsTheirFeet() {
        // Game time is set so the spider's sixty-tick wait is measured from a known start.
        level.setGameTime(1000);
        ServerPlayer player = player();
        BlockPos feet = new BlockPos(0, 64, 0);
        player.setOnGround(true);
        // A spider 5 blocks from the player is out of reach.
        Host.spawn(new Spider(EntityType.SPIDER, level), 5.5, 64, 0.5);
        tick(player);
        assertTrue(level.getBlockState(feet).isAir(), "spider too far");
        // A spider 2 blocks away is within reach, but the airborne player must not be webbed.
        Host.spawn(new Spider(EntityType.SPIDER, level), 2.5, 64, 0.5);
        player.setOnGround(false);
        tick(player);
        assertTrue(level.getBlockState(feet).isAir(), "player airborne");
        player.setOnGround(true);
        // A grounded player with a spider in reach still gets no web when ticked through
        // Host.beforeLogin.
        Host.beforeLogin(Logic16.class, () -> tick(player));
        assertTrue(level.getBlockState(feet).isAir(), "before a login");
        tick(player);
        // The web fills the player's feet cell (0, 64, 0).
        assertTrue(level.getBlockState(feet).is(Blocks.COBWEB));
    }

    @Test
    void logic16EachSpiderWebsAtMostOncePerSixtyTicks() {
        level.setGameTime(1000);
        ServerPlayer player = player();
        player.setOnGround(true);
        Host.spawn(new Spider(EntityType.SPIDER, level), 2.5, 64, 0.5);
        // The first tick at 1000 webs the player's feet; placing air then clears the web before
        // the next check.
        tick(player);
        BlockPos feet = place(0, 64, 0, Blocks.AIR);
        // At 1059, 59 ticks later, the spider is still waiting.
        level.setGameTime(1059);
        tick(player);
        assertTrue(level.getBlockState(feet).isAir());
        // At 1060, exactly 60 ticks later, it webs again.
        level.setGameTime(1060);
        tick(player);
        assertTrue(level.getBlockState(feet).is(Blocks.COBWEB));
    }

    @Test
    void logic17RiddenBoatsBreakThreeToSixHundredTicksAfterFirstSeenRidden() {
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Players stand 4 blocks apart, each in its own boat one block below.
            players.add(Host.player(level, i * 4 + 0.5, 64, 0.5));
            players.get(i).startRiding(Host.spawn(new Boat(EntityType.OAK_BOAT, level), i * 4 + 0.5, 63, 0.5));
        }
        // Every boat is first seen ridden at 1000, so it must break between 1300 and 1600
        // inclusive.
        for (long time = 1000; time <= 1700; time++) {
            level.setGameTime(time);
            for (ServerPlayer player : players) {
                // A player whose boat already broke is skipped.
                if (player.getVehicle().isRemoved()) continue;
                tick(player);
                boolean broken = player.getVehicle().isRemoved();
                // A break is allowed only within 1300..1600, and a boat still whole at 1600 fails,
                // so every boat must be gone by then.
                assertTrue(!broken || time >= 1300 && time <= 1600, "broke at " + time);
                assertTrue(broken || time < 1600, "still whole at " + time);
            }
        }
    }

    @Test
    void logic17GettingOutDoesNotResetTheTimeAndAnOverdueBoatBreaksOnTheNextRide() {
        ServerPlayer player = player();
        Boat boat = Host.spawn(new Boat(EntityType.OAK_BOAT, level), 0.5, 63, 0.5);
        player.startRiding(boat);
        level.setGameTime(1000);
        // This tick at 1000 is when the boat is first seen ridden.
        tick(player);
        player.startRiding(null);
        level.setGameTime(1300);
        // A tick at 1300 with the player out of the boat must not restart the timer.
        tick(player);
        level.setGameTime(1700);
        // By 1700 the boat is past 1600, the latest end of its window from 1000.
        player.startRiding(boat);
        Host.beforeLogin(Logic17.class, () -> tick(player));
        assertFalse(boat.isRemoved(), "before a login");
        // The boat breaks on the first tick of the new ride.
        tick(player);
        assertTrue(boat.isRemoved());
    }

    /**
     * Both bounds are inclusive.
     */
    private static void assertBetween(int min, int max, int actual) {
        assertTrue(actual >= min && actual <= max, actual + " not in " + min + ".." + max);
    }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        // Vectors match when their difference is shorter than 1.0E-6.
        assertTrue(expected.subtract(actual).length() < 1.0E-6, "expected " + expected + " but was " + actual);
    }

    private ServerPlayer player() {
        // The spot most tests use; distances in the spider, zombie and skeleton tests are measured
        // from here.
        return Host.player(level, 0.5, 64, 0.5);
    }

    private BlockPos place(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        // Flag 3 combines the platform's neighbour-update and client-notify flags.
        level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }

    private static void tick(Player player) {
        // The post-tick event is the one the per-player rules respond to.
        Host.post(new PlayerTickEvent.Post(player));
    }

    private void levelTick(long gameTime) {
        // Time is set before posting so rules acting on whole seconds see the value the test
        // chose.
        level.setGameTime(gameTime);
        Host.post(new LevelTickEvent.Post(level));
    }

    private static float damagePre(LivingEntity hurt, Entity direct, Entity causing) {
        // A mob-attack source with the given direct and causing entities and a base of 4.0; the
        // result is the damage after handlers ran.
        return Host.post(new LivingDamageEvent.Pre(hurt, new DamageSource(DamageTypes.MOB_ATTACK, direct, causing), 4.0F)).getNewDamage();
    }

    private static LivingIncomingDamageEvent incoming(LivingEntity hurt, ResourceKey<DamageType> type) {
        // The source has no entities and the amount is 1.0; the event is returned so callers read
        // whether it was cancelled.
        return Host.post(new LivingIncomingDamageEvent(hurt, new DamageSource(type, null, null), 1.0F));
    }

    /** Breaks stone holding a new stack of the tool; returns the damage the stack took. */
    private int breakStoneHolding(ServerPlayer player, Item tool) {
        ItemStack stack = new ItemStack(tool);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Position and block state are fixed and only the held stack varies; a fresh stack starts
        // at damage 0, so its damage value is the wear this break added.
        Host.post(new BlockEvent.BreakEvent(level, new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), player));
        return stack.getDamageValue();
    }

    /** Breaks the block and returns the player's health after it, then heals them. */
    private float breakAndHeal(ServerPlayer player, Block block) {
        Host.post(new BlockEvent.BreakEvent(level, new BlockPos(0, 63, 0), block.defaultBlockState(), player));
        float health = player.getHealth();
        // Restoring full health makes every call start at 20, so a hurt shows as exactly 17.
        player.setHealth(20.0F);
        return health;
    }

    /** A still zombie at x 5.5 targeting a player at x 0.5; its eyes are in block row y 65. */
    private Zombie stuckZombieEastOfPlayer() {
        ServerPlayer player = player();
        // Spawned with no velocity, which the logic6 tests count as stuck; one test gives it
        // velocity to show the opposite.
        Zombie zombie = Host.spawn(new Zombie(EntityType.ZOMBIE, level), 5.5, 64, 0.5);
        zombie.setTarget(player);
        return zombie;
    }

    private List<Zombie> spawnZombies(int count) {
        List<Zombie> zombies = new ArrayList<>();
        // Spaced 2 blocks apart along x, each joins through Host.spawn and gets its rolls.
        for (int i = 0; i < count; i++) zombies.add(Host.spawn(new Zombie(EntityType.ZOMBIE, level), i * 2 + 0.5, 64, 0.5));
        return zombies;
    }

    /** Left-clicks the block; true when the click was held back. */
    private static boolean leftClick(ServerPlayer player, BlockPos pos) {
        return Host.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled();
    }

    private Arrow skeletonArrow(ServerPlayer target, double x, Vec3 motion) {
        // The skeleton is never spawned; it is the arrow's owner and carries the target the rule
        // aims at.
        Skeleton skeleton = new Skeleton(EntityType.SKELETON, level);
        skeleton.setTarget(target);
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.setOwner(skeleton);
        arrow.setDeltaMovement(motion);
        // Spawned at y 65, z 0.5 with the given x and motion.
        return Host.spawn(arrow, x, 65, 0.5);
    }

    /** Fills the slot before the cap and two past it, then ticks a player with the chest open. */
    private static void assertChestCap(Container container, int cap) {
        // A fresh player with an empty inventory, so moved stacks land in slots 0 and 1.
        ServerPlayer player = Host.player(Host.level(), 0.5, 64, 0.5);
        int size = container.getContainerSize();
        ItemStack last = new ItemStack(Items.APPLE, 1), over = new ItemStack(Items.APPLE, 2), end = new ItemStack(Items.APPLE, 3);
        // Slot cap − 1 is the last allowed slot, cap the first over it, and size − 1 the
        // container's last slot.
        container.setItem(cap - 1, last);
        container.setItem(cap, over);
        container.setItem(size - 1, end);
        player.containerMenu = new ChestMenu(container);
        tick(player);
        assertSame(last, container.getItem(cap - 1));
        assertTrue(container.getItem(cap).isEmpty() && container.getItem(size - 1).isEmpty(), "cap " + cap);
        // The first overflowed stack lands in slot 0 and the last one in slot 1, so overflow moves
        // in ascending slot order.
        assertSame(over, player.getInventory().getItem(0));
        assertSame(end, player.getInventory().getItem(1));
    }

    private static void smelt(ServerPlayer player, int times) {
        // Each posted smelt is a separate roll for Logic14.
        for (int i = 0; i < times; i++) Host.post(new PlayerEvent.ItemSmeltedEvent(player));
    }
}
