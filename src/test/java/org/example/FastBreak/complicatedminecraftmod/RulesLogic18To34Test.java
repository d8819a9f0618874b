/*
 * Drives Logic18 to Logic34 through the events Host posts and then reads the result back from the
 * world. Most tests build what they need with the floor, set and spawn helpers in a level of their
 * own. They then post tick, load, damage, fall, interaction or break events and check entities,
 * block states, health, goals or game rules. Rules that roll a chance are run over many trials and
 * judged against wide bounds. Host.beforeLogin turns one rule's active flag off for a single step,
 * to show that the rule does nothing before a login.
 */
package org.example.FastBreak.complicatedminecraftmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic18;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic19;
import org.example.FastBreak.complicatedminecraftmod.logic.Logic33;
import org.junit.jupiter.api.Test;

/** Logic18 to Logic34, driven by the events the host posts, each in a fresh level. */
class RulesLogic18To34Test {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * The persistent-data flag the flee rule leaves on an animal it has given the avoid goal; the
     * cow must carry it and the wolf must not.
     */
    private static final String AVOID_TAG = "complicatedminecraftmod_addedAvoidPlayer";
    /**
     * A box reaching 30 million blocks in every direction, so all() returns every entity of the
     * given class in the level.
     */
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    private static <T extends Entity> List<T> all(Level level, Class<T> type) {
        return level.getEntitiesOfClass(type, EVERYWHERE);
    }

    private static void set(Level level, int x, int y, int z, Block block) {
        // Flag 3 combines the neighbour-update and client-update block flags.
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /** Stone at y 63 from (x1, z1) to (x2, z2), so the surface is y 64. */
    private static void floor(Level level, int x1, int z1, int x2, int z2) {
        // Both corners are inclusive, so floor(level, -31, -31, 31, 31) lays 63 by 63 stone
        // blocks.
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) set(level, x, 63, z, Blocks.STONE);
        }
    }

    private static void tick(Player player) {
        Host.post(new PlayerTickEvent.Post(player));
    }

    private static List<WrappedGoal> goals(Mob mob, String type) {
        // Goals are matched by their simple class name, which lets the test find a goal type
        // without a reference to its class.
        return mob.goalSelector.getAvailableGoals().stream()
                .filter(w -> w.getGoal().getClass().getSimpleName().equals(type)).toList();
    }

    private static void serverTicksUntil(MinecraftServer server, int max, BooleanSupplier done) {
        // The loop stops as soon as the condition holds, so a rule that reacts on an early tick
        // costs few ticks; the assert fails only if max ticks pass with the condition still false.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) Host.post(new ServerTickEvent.Post(server));
        assertTrue(done.getAsBoolean(), "not within " + max + " server ticks");
    }

    // Logic18: TNT in the rain

    private static ServerPlayer playerInRain() {
        // A 63 by 63 stone floor under a raining sky, with the player at its centre on the surface
        // at y 64 and nothing overhead.
        ServerLevel level = Host.level();
        floor(level, -31, -31, 31, 31);
        level.setRaining(true);
        return Host.player(level, 0.5, 64, 0.5);
    }

    @Test
    void logic18RainDropsTntAboveTheSurfaceNearbyEveryFiftyTicks() {
        ServerPlayer player = playerInRain();
        ServerLevel level = player.serverLevel();
        // Times 1000 and 1049 are 49 ticks apart, one short of the 50-tick spacing, so only the
        // tick at 1000 drops TNT.
        for (long time : new long[] {1000, 1049}) {
            level.setGameTime(time);
            tick(player);
        }
        assertEquals(1, all(level, PrimedTnt.class).size());
        for (int i = 1; i <= 200; i++) { // the spot is rolled with ThreadLocalRandom
            // Each step is exactly 50 ticks after the previous drop, so every one of the 200 ticks
            // adds one TNT, giving 201 with the first.
            level.setGameTime(1000 + 50L * i);
            tick(player);
        }
        List<PrimedTnt> tnt = all(level, PrimedTnt.class);
        assertEquals(201, tnt.size());
        double farthest = 0;
        for (PrimedTnt t : tnt) {
            // Every TNT appears at y 84, which is 20 blocks above the surface at 64.
            assertEquals(84.0, t.getY());
            double distance = Math.hypot(t.getX() - 0.5, t.getZ() - 0.5);
            // Every drop has to land within about 30.7 blocks horizontally of the player's
            // position.
            assertTrue(distance <= 30.71, distance + " away");
            farthest = Math.max(farthest, distance);
        }
        // Across 201 rolls at least one spot must lie more than 20 blocks out, which shows the
        // spot is spread around the player rather than fixed above them.
        assertTrue(farthest > 20, "farthest " + farthest);
    }

    @Test
    void logic18ShelterStopsTntAndLeavingItRestartsTheTimer() {
        ServerPlayer player = playerInRain();
        ServerLevel level = player.serverLevel();
        // With the rule switched off, a tick in open rain must drop nothing.
        Host.beforeLogin(Logic18.class, () -> tick(player));
        assertTrue(all(level, PrimedTnt.class).isEmpty(), "before a login");
        // The first tick after switching the rule back on drops a TNT at once.
        tick(player);
        set(level, 0, 70, 0, Blocks.STONE); // a roof
        // Ten ticks later the player stands under the stone roof at y 70, and this tick must add
        // nothing.
        level.setGameTime(10);
        tick(player);
        set(level, 0, 70, 0, Blocks.AIR);
        // Only the first TNT exists, so the roofed tick dropped none.
        assertEquals(1, all(level, PrimedTnt.class).size());
        // Game time 20 is only 20 ticks after the first drop, yet a second TNT falls, because the
        // time spent under the roof restarted the wait.
        level.setGameTime(20);
        tick(player);
        assertEquals(2, all(level, PrimedTnt.class).size(), "back in the rain: TNT at once");
    }

    // Logic19: animals flee players

    @Test
    void logic19AnimalsButWolvesGetAGoalToFleePlayers() {
        ServerLevel level = Host.level();
        // A cow that joins the level gets the avoid goal at priority 1 and is marked with the
        // flag.
        Animal cow = Host.spawn(new Animal(EntityType.COW, level), 0.5, 64, 0.5);
        WrappedGoal wrapped = goals(cow, "AvoidEntityGoal").get(0);
        assertEquals(1, wrapped.getPriority());
        assertTrue(cow.getPersistentData().getBoolean(AVOID_TAG).orElse(false));
        var avoid = wrapped.getGoal();
        Host.spawn(new Zombie(EntityType.ZOMBIE, level), 3.5, 64, 0.5);
        // A zombie 3 blocks away doesn't trigger the goal, since the goal flees from players only.
        assertFalse(avoid.canUse(), "zombie");
        Host.player(level, 4.5, 64, 0.5);
        // A player 4 blocks away on the +x side is enough to trigger it.
        assertTrue(avoid.canUse());
        avoid.start();
        // Starting the goal steers the cow away from the player at +x, toward block (-10, 64, 0)
        // on the far side.
        assertEquals(new BlockPos(-10, 64, 0), cow.getNavigation().getTargetPos());
        Wolf wolf = Host.spawn(new Wolf(EntityType.WOLF, level), 0.5, 64, 9.5);
        // Wolves are skipped entirely: they get neither the goal nor the flag.
        assertTrue(goals(wolf, "AvoidEntityGoal").isEmpty() && !wolf.getPersistentData().contains(AVOID_TAG));
        Animal early = new Animal(EntityType.COW, level);
        // A cow that joins while the rule is off must get no goal.
        Host.beforeLogin(Logic19.class, () -> Host.spawn(early, 0.5, 64, -9.5));
        assertTrue(goals(early, "AvoidEntityGoal").isEmpty(), "before a login");
    }

    // Logic20: creepers throw TNT

    @Test
    void logic20CreeperThrowsPrimedTntAtTheNearestPlayer() {
        ServerLevel level = Host.level();
        Creeper creeper = Host.spawn(new Creeper(EntityType.CREEPER, level), 0.5, 64, 0.5);
        level.addFreshEntity(creeper); // joining again with the goal adds no second one
        creeper.goalSelector.getAvailableGoals().clear(); // goals are not saved, so a reloaded creeper has none
        // This is the case of a reloaded creeper: one without the goal gets it again when it
        // joins.
        level.addFreshEntity(creeper);
        List<WrappedGoal> found = goals(creeper, "ThrowTntAtPlayerGoal");
        // After three joins exactly one throw goal must be present.
        assertEquals(1, found.size());
        var goal = found.get(0).getGoal();
        // Two players stand in the level: one 15 blocks away along -z, and a nearer one 10 blocks
        // away along +x that the throw must aim at.
        Host.player(level, 0.5, 64, -14.5);
        Host.player(level, 10.5, 64, 0.5);
        int calls = 1;
        while (!goal.canUse()) assertTrue(++calls <= 120, "start cooldown");
        goal.start();
        PrimedTnt tnt = all(level, PrimedTnt.class).get(0);
        // The thrown TNT is primed with a 40-tick fuse, is owned by the creeper, and starts at the
        // creeper's eye height.
        assertEquals(40, tnt.getFuse());
        assertSame(creeper, tnt.getOwner());
        assertEquals(creeper.getEyeY(), tnt.getY());
        var motion = tnt.getDeltaMovement(); // 0.6 toward the player, 0.2 up
        // z is exactly 0 and x points toward +x, so the farther player along -z played no part in
        // the aim.
        assertTrue(Math.abs(motion.x - 0.6) < 0.01 && Math.abs(motion.y - 0.2) < 0.01 && motion.z == 0, motion.toString());
        assertFalse(goal.canUse(), "cooldown after a throw");
    }

    // Logic21: forced sleep

    private static ServerPlayer sleeperInBedAtOrigin(ServerLevel level) {
        set(level, 0, 64, 0, Blocks.RED_BED);
        // The player starts sleeping in a bed at the origin, one level tick lets the rule see the
        // sleeper, and then the player tries to get up.
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        player.startSleeping(new BlockPos(0, 64, 0));
        levelTick(level);
        player.stopSleeping(); // tries to get up
        return player;
    }

    private static void levelTick(ServerLevel level) {
        Host.post(new LevelTickEvent.Post(level));
    }

    @Test
    void logic21SleeperIsHeld1200TicksWithDaylightOffThenWokenAtMorning() {
        ServerLevel level = Host.level();
        // Night time; the clock must stay at 13000 while the player is held and read 25000, 12000
        // ticks on, once they are released.
        level.setDayTime(13000);
        var daylight = level.getGameRules().getRule(GameRules.RULE_DAYLIGHT);
        ServerPlayer player = sleeperInBedAtOrigin(level);
        // The first level tick after the attempt to get up puts the player back in bed.
        levelTick(level);
        assertTrue(player.isSleeping(), "put back in bed");
        // Ticks 2 to 1199 of the hold; through all of them the player stays asleep, the daylight
        // rule stays off and the clock stays frozen.
        for (int i = 2; i < 1200; i++) levelTick(level);
        assertTrue(player.isSleeping() && !daylight.get() && level.getDayTime() == 13000, "1199 ticks in bed");
        // The 1200th tick releases the player, moves the clock to morning and switches daylight
        // back on.
        levelTick(level);
        assertFalse(player.isSleeping());
        assertEquals(25000, level.getDayTime());
        assertTrue(daylight.get());
    }

    @Test
    void logic21GettingUpWhenTheBedIsGoneEndsTheHold() {
        ServerLevel level = Host.level();
        ServerPlayer player = sleeperInBedAtOrigin(level);
        set(level, 0, 64, 0, Blocks.AIR);
        // With the bed removed, the next tick ends the hold: the player stays awake and daylight
        // is switched back on.
        levelTick(level);
        assertFalse(player.isSleeping());
        assertTrue(level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).get());
        set(level, 0, 64, 0, Blocks.RED_BED);
        // A new bed at the same spot doesn't restart the hold, because this player has already
        // been released.
        levelTick(level);
        assertFalse(player.isSleeping(), "no longer held once released");
    }

    // Logic22: hard landings explode

    @Test
    void logic22FallsFromFourBlocksExplodeBelowThePlayerByDistance() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 10.3, 70, -3.5);
        // A fall of 3.99 is under the 4-block threshold and causes no blast; falls of 4, 12 and 40
        // give powers 1, 3 and 6.
        for (float distance : new float[] {3.99F, 4.0F, 12.0F, 40.0F}) Host.post(new LivingFallEvent(player, distance));
        player.setGameMode(GameType.CREATIVE);
        // A creative player landing from 12 causes no blast, so only three explosions are
        // recorded.
        Host.post(new LivingFallEvent(player, 12.0F));
        assertEquals(List.of(1.0F, 3.0F, 6.0F), level.explosions.stream().map(Level.Explosion::power).toList());
        var blast = level.explosions.get(0);
        assertSame(player, blast.source());
        // The blast is centred on the block below the feet: x 10.3 becomes 10.5, y 70 becomes
        // 69.5, and z -3.5 stays at the block centre.
        assertEquals(List.of(10.5, 69.5, -3.5), List.of(blast.x(), blast.y(), blast.z()));
        // BLOCK interaction means the blast breaks blocks.
        assertEquals(Level.ExplosionInteraction.BLOCK, blast.interaction());
    }

    // Logic23: wild wolves

    @Test
    void logic23OwnerlessWolvesWithinSixteenTargetThePlayer() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        // The wild wolf at 12 blocks is within 16 and the one at 20 isn't; the tame wolf at 3 is
        // skipped because it has an owner, even though that owner is in another level.
        Wolf wild = Host.spawn(new Wolf(EntityType.WOLF, level), 12.5, 64, 0.5);
        Wolf far = Host.spawn(new Wolf(EntityType.WOLF, level), 20.5, 64, 0.5);
        Wolf tame = Host.spawn(new Wolf(EntityType.WOLF, level), 3.5, 64, 0.5);
        tame.tame(Host.player(Host.level(), 0.5, 64, 0.5)); // an owner who is not in this level
        // A single player tick sets the wolves' targets.
        tick(player);
        assertSame(player, wild.getTarget());
        assertNull(far.getTarget());
        assertNull(tame.getTarget());
    }

    @Test
    void logic23WolfHitsSetThePlayerOnFireAboutHalfTheTime() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        int burnt = 0;
        for (int i = 0; i < 300; i++) { // rolled with the player's own unseeded random
            int fire = fireAfterHit(player, new Wolf(EntityType.WOLF, level));
            // A wolf hit either sets the fire to 100 ticks or leaves it at 0; no other value is
            // allowed.
            assertTrue(fire == 0 || fire == 100, "fire " + fire);
            if (fire == 100) burnt++;
            // A zombie hit never sets the player on fire, so only wolf damage counts.
            assertEquals(0, fireAfterHit(player, new Zombie(EntityType.ZOMBIE, level)), "zombie");
        }
        // Half of 300 is 150, and the band of 90 to 210 leaves wide room for chance.
        assertTrue(burnt >= 90 && burnt <= 210, burnt + " of 300");
    }

    private static int fireAfterHit(Player player, Mob attacker) {
        // The fire is cleared first so that each hit's result is read on its own.
        player.setRemainingFireTicks(0);
        Host.post(new LivingIncomingDamageEvent(player, new DamageSource(DamageTypes.MOB_ATTACK, attacker, attacker), 2.0F));
        return player.getRemainingFireTicks();
    }

    // Logic24: hard difficulty

    @Test
    void logic24LevelLoadAndServerTicksKeepDifficultyHardAndLocked() {
        ServerLevel level = Host.level();
        var data = level.getServer().getWorldData();
        // Loading the level makes the difficulty hard and locks it.
        Host.post(new LevelEvent.Load(level));
        assertEquals(Difficulty.HARD, data.getDifficulty());
        assertTrue(data.isDifficultyLocked());
        data.setDifficulty(Difficulty.PEACEFUL);
        data.setDifficultyLocked(false);
        // After the difficulty is unlocked and set to peaceful, server ticks must put it back to
        // hard, and locked, within 100 ticks.
        serverTicksUntil(level.getServer(), 100, () -> data.getDifficulty() == Difficulty.HARD);
        assertTrue(data.isDifficultyLocked());
    }

    // Logic25: extra hostiles; 200 server ticks hold exactly one spawn pass

    private static List<Monster> spawnPass(ServerLevel level) {
        for (int i = 0; i < 200; i++) Host.post(new ServerTickEvent.Post(level.getServer()));
        return all(level, Monster.class);
    }

    @Test
    void logic25DarknessBringsTwoOrThreeHostiles24To48BlocksAway() {
        ServerLevel level = Host.level();
        floor(level, -50, -50, 50, 50);
        // Sky light 0 leaves the floor dark, the case in which zombies, spiders and creepers may
        // all appear.
        level.setSkyLight(0);
        Host.player(level, 0.5, 64, 0.5);
        List<Monster> spawned = spawnPass(level);
        // A dark pass brings two or three hostiles, no more and no fewer.
        assertTrue(spawned.size() == 2 || spawned.size() == 3, "" + spawned.size());
        for (Monster mob : spawned) {
            assertTrue(List.of(EntityType.ZOMBIE, EntityType.SPIDER, EntityType.CREEPER).contains(mob.getType()));
            double distance = Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5);
            // The bounds widen the 24 to 48 band by 0.8 on each side, and each mob must stand on
            // the floor at y 64.
            assertTrue(distance >= 23.2 && distance <= 48.8 && mob.getY() == 64, distance + " away");
        }
    }

    @Test
    void logic25DaylightBringsOnlyTheZombieAndCreativeOrCrowdedPlayersNone() {
        ServerLevel level = Host.level();
        // There are three separate 101 by 101 floors centred on x 0, 1000 and 2000, each under its
        // own player.
        for (int x = 0; x <= 2000; x += 1000) floor(level, x - 50, -50, x + 50, 50);
        Host.player(level, 0.5, 64, 0.5);
        // The player at x 1000 is in creative mode and must get no spawns.
        Host.player(level, 1000.5, 64, 0.5).setGameMode(GameType.CREATIVE);
        Host.player(level, 2000.5, 64, 0.5);
        // Twelve zombies crowd the player at x 2000, so no spawns come there.
        for (int i = 0; i < 12; i++) Host.spawn(new Zombie(EntityType.ZOMBIE, level), 1990.5 + i, 64, 8.5);
        List<Monster> spawned = spawnPass(level);
        // 13 monsters in total: the 12 placed zombies plus exactly one spawned near the player at
        // x 0.
        assertEquals(13, spawned.size());
        // Near x 0 only a single zombie spawns, since the level is in daylight.
        assertEquals(List.of(EntityType.ZOMBIE), spawned.stream().filter(m -> m.getX() < 1000).map(Mob::getType).toList());
    }

    // Logic26: no natural healing, hearts lost on death

    private static void die(Player player) {
        Host.post(new LivingDeathEvent(player));
    }

    private static ServerPlayer respawn(ServerPlayer original) {
        // A respawn is modelled as a new ServerPlayer plus a Clone event from the old one, and the
        // death count reaches the new player through that event.
        ServerPlayer clone = new ServerPlayer(original.server, original.serverLevel());
        Host.post(new PlayerEvent.Clone(clone, original));
        return clone;
    }

    private static List<Float> health(LivingEntity entity) {
        return List.of(entity.getMaxHealth(), entity.getHealth());
    }

    private static boolean healCancelled(LivingEntity entity) {
        return Host.post(new LivingHealEvent(entity)).isCanceled();
    }

    @Test
    void logic26NaturalRegenerationIsSwitchedOffAndKeptOff() {
        ServerLevel level = Host.level();
        var regen = level.getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION);
        Host.post(new LevelEvent.Load(level));
        assertFalse(regen.get());
        regen.set(true, level.getServer());
        // After the level has loaded, switching natural regeneration back on is undone by server
        // ticks.
        serverTicksUntil(level.getServer(), 100, () -> !regen.get());
    }

    @Test
    void logic26HealsAreCancelledUnlessRegenerationOrInstantHealth() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        assertTrue(healCancelled(player));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0, true, true)); // beacon
        assertTrue(healCancelled(player), "ambient");
        // A non-ambient Regeneration effect lets heals through.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100));
        assertFalse(healCancelled(player));
        player.removeEffect(MobEffects.REGENERATION);
        player.addEffect(new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1));
        assertFalse(healCancelled(player));
        assertFalse(healCancelled(new Animal(EntityType.COW, level)), "only players");
    }

    @Test
    void logic26EachDeathCostsAHeartDownToOneAndAGoldenAppleRestoresThem() {
        ServerPlayer player = Host.player(Host.level(), 0.5, 64, 0.5);
        // Three deaths cost three hearts: 20 minus 6 leaves both max and current health at 14
        // after the respawn.
        for (int i = 0; i < 3; i++) die(player);
        ServerPlayer respawned = respawn(player);
        assertEquals(List.of(14.0F, 14.0F), health(respawned));
        // Ten more deaths make 13 in all, which would be 20 minus 26; instead max health stops at
        // 2, one heart.
        for (int i = 0; i < 10; i++) die(respawned);
        ServerPlayer last = respawn(respawned);
        assertEquals(2.0F, last.getMaxHealth());
        // Max and current health are raised to 20 by hand, so that the login below can be seen
        // bringing them back to 2.
        last.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0);
        last.setHealth(20.0F);
        Host.post(new PlayerEvent.PlayerLoggedInEvent(last)); // re-applies the stored deaths
        assertEquals(List.of(2.0F, 2.0F), health(last));
        // Eating a golden apple clears the death count and restores the player to 20 of 20.
        Host.post(new LivingEntityUseItemEvent.Finish(last, new ItemStack(Items.GOLDEN_APPLE)));
        assertEquals(List.of(20.0F, 20.0F), health(last));
        die(last);
        // One death after the apple gives 18, so the count started again from zero.
        assertEquals(18.0F, respawn(last).getMaxHealth(), "counted again from zero");
    }

    // Logic27: enemies hunt players

    @Test
    void logic27EnemiesTargetTheNearestSurvivalPlayerWithin150() {
        ServerLevel level = Host.level();
        Zombie zombie = Host.spawn(new Zombie(EntityType.ZOMBIE, level), 0.5, 64, 0.5);
        Animal cow = Host.spawn(new Animal(EntityType.COW, level), 0.5, 64, 3.5);
        Host.player(level, 151.5, 64, 0.5);
        Host.post(new EntityTickEvent.Post(zombie));
        // The only player is 151 blocks away, beyond the range, so the zombie gets no target.
        assertNull(zombie.getTarget(), "beyond 150");
        Host.player(level, 120.5, 64, 0.5);
        ServerPlayer nearest = Host.player(level, -90.5, 64, 0.5);
        Host.post(new EntityTickEvent.Post(zombie));
        Host.post(new EntityTickEvent.Post(cow));
        // The zombie's nearest player is the one at x -90.5, 91 blocks away, so it is chosen over
        // the one 120 blocks away.
        assertSame(nearest, zombie.getTarget());
        assertNull(cow.getTarget(), "not an enemy");
        Host.player(level, 5.5, 64, 0.5).setGameMode(GameType.CREATIVE);
        Host.post(new EntityTickEvent.Post(zombie));
        // A creative player only 5 blocks away is ignored, and the target stays on the survival
        // player.
        assertSame(nearest, zombie.getTarget(), "creative");
    }

    // Logic28: raids on entering a village

    @Test
    void logic28EnteringAVillageStartsARaidAboutHalfTheTime() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        int[] raids = new int[2];
        // Thirty villages lie 1000 blocks apart, alternating a home and a meeting point, so each
        // type is entered 15 times.
        for (int v = 1; v <= 30; v++) {
            BlockPos centre = new BlockPos(v * 1000, 64, 0);
            level.getPoiManager().add(centre, v % 2 == 0 ? PoiTypes.HOME : PoiTypes.MEETING);
            // Stepping 500 blocks outside first makes the next check count as entering the
            // village.
            villageCheckAt(player, v * 1000 - 500.5); // outside any village
            villageCheckAt(player, v * 1000 + 40.5);
            boolean raided = level.getRaidAt(centre) != null;
            // The raid starts directly, without giving the player Bad Omen.
            assertFalse(player.hasEffect(MobEffects.BAD_OMEN));
            for (int i = 0; i < 5; i++) villageCheckAt(player, v * 1000 + 40.5); // staying: no new roll
            assertEquals(raided, level.getRaidAt(centre) != null);
            if (raided) raids[v % 2]++;
        }
        // Each type must be raided in 2 to 13 of its 15 entries, a wide band around half.
        for (int raided : raids) assertTrue(raided >= 2 && raided <= 13, raided + " of 15 raided");
    }

    /** A tick on which the rule checks (every 20th). */
    private static void villageCheckAt(ServerPlayer player, double x) {
        player.setPos(x, 64, 0.5);
        // Adding 20 to tickCount makes each post fall on a tick on which the rule checks.
        player.tickCount += 20;
        tick(player);
    }

    // Logic29: iron golems

    @Test
    void logic29GolemsGetTripleHealthAndSpeedTwoAndHitPlayersWithinFive() {
        ServerLevel level = Host.level();
        IronGolem golem = Host.spawn(new IronGolem(EntityType.IRON_GOLEM, level), 0.5, 64, 0.5);
        // Triple health: both max and current health are 300.
        assertEquals(List.of(300.0F, 300.0F), health(golem));
        assertEquals(1, golem.getEffect(MobEffects.SPEED).getAmplifier());
        ServerPlayer player = Host.player(level, 5.6, 64, 0.5);
        for (double x : new double[] {5.6, 4.5, 2.5}) { // out of reach, in reach, in reach but creative
            player.setPos(x, 64, 0.5);
            player.setGameMode(x == 2.5 ? GameType.CREATIVE : GameType.SURVIVAL);
            // tickCount is advanced by 10 before each post so that each post falls on a tick the
            // rule acts on.
            golem.tickCount += 10;
            Host.post(new EntityTickEvent.Post(golem));
            // After each of the three posts the golem's target is the player.
            assertSame(player, golem.getTarget());
        }
        // Only the survival pass within reach hits: 20 minus 15 leaves 5.
        assertEquals(5.0F, player.getHealth(), "hit once for 15");
        golem.setHealth(100.0F);
        // Joining again keeps max health at 300 and doesn't refill the current health of 100.
        level.addFreshEntity(golem); // loaded again from disk
        assertEquals(List.of(300.0F, 100.0F), health(golem));
    }

    // Logic30: air

    @Test
    void logic30AirDrainsThreeTimesFasterUnderwaterAndRefillsAFifth() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        set(level, 0, 65, 0, Blocks.WATER); // at the eyes
        tick(player); // the first tick only records the air
        assertEquals(297, airAfter(player, 299)); // the host drained 1 this tick
        // Underwater, each tick takes 3 air in all: the host's 1 plus 2 more, so 297 goes to 294.
        assertEquals(294, airAfter(player, 296));
        set(level, 0, 65, 0, Blocks.AIR);
        // Out of the water only 1 of the host's 4 refilled air is kept, so 294 goes to 295.
        assertEquals(295, airAfter(player, 298)); // the host refilled 4 this tick
    }

    private static int airAfter(Player player, int airLeftByTheHost) {
        player.setAirSupply(airLeftByTheHost);
        tick(player);
        return player.getAirSupply();
    }

    @Test
    void logic30DrowningHurtsEveryFiveTicks() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        set(level, 0, 65, 0, Blocks.WATER);
        level.setGameTime(100);
        player.setAirSupply(0);
        tick(player); // the first tick only records the air
        for (long time : new long[] {100, 104, 105}) {
            level.setGameTime(time);
            tick(player);
        }
        // With no air left, damage lands at times 100 and 105, five ticks apart, but not at 104;
        // the two hits take 20 down to 18.
        assertEquals(18.0F, player.getHealth(), "hurt at 100 and 105");
    }

    // Logic31: villagers refusing trade

    @Test
    void logic31AboutOneVillagerInFiveRefusesToTradeForGood() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5);
        List<Villager> refusing = new ArrayList<>();
        for (int i = 0; i < 300; i++) { // rolled with ThreadLocalRandom on joining
            Villager villager = Host.spawn(new Villager(EntityType.VILLAGER, level), 2.5, 64, 0.5);
            boolean refused = Host.post(new PlayerInteractEvent.EntityInteract(player, HAND, villager)).isCanceled();
            // Both interaction events must give the same answer for each villager.
            assertEquals(refused, Host.post(new PlayerInteractEvent.EntityInteractSpecific(player, HAND, villager)).isCanceled());
            if (refused) refusing.add(villager);
        }
        // About a fifth of 300 is 60, and the band of 30 to 90 leaves room for chance.
        assertTrue(refusing.size() >= 30 && refusing.size() <= 90, refusing.size() + " of 300");
        // Each refusing villager sends one message per cancelled event, so two per refusal.
        assertEquals(2 * refusing.size(), player.messages.size());
        assertEquals("§cThis resident is not currently trading.", player.messages.get(0).getString());
        for (Villager villager : refusing) {
            // A refusing villager that joins again keeps refusing, so the choice isn't rolled
            // anew.
            level.addFreshEntity(villager);
            assertTrue(Host.post(new PlayerInteractEvent.EntityInteract(player, HAND, villager)).isCanceled());
        }
    }

    // Logic32: debug screen

    @Test
    void logic32DebugScreenLosesOnlyThePositionLines() {
        // The list includes a null entry, which must come through in place.
        List<String> left = new ArrayList<>(Arrays.asList("Minecraft 1.21.5", "XYZ: 1.000 / 64.000 / 2.000",
                "Block: 1 64 2 [1 64 2]", "Chunk: 0 4 0 [0 0 in r.0.0.mca]", "  xyz: 1 2 3", "Facing: north",
                "Targeted Block: 1 63 2", "Client Chunk Cache: 0", null));
        Host.post(new CustomizeGuiOverlayEvent.DebugText(left));
        // The XYZ, Block, Chunk and indented xyz lines are removed; the remaining lines keep their
        // order, null included.
        assertEquals(Arrays.asList("Minecraft 1.21.5", "Facing: north", "Targeted Block: 1 63 2", "Client Chunk Cache: 0", null), left);
    }

    // Logic33: caged spawners

    /** Loads chunks 48 blocks apart, each over its own stone island; returns the spawners built. */
    private static List<BlockPos> loadChunks(ServerLevel level, int frequency, int chunks, boolean newChunks) {
        // The spawn frequency is static, so the finally block resets it to 1 and keeps the value
        // from carrying into later loads.
        Logic33.setSpawnFrequency(frequency);
        try {
            List<BlockPos> spawners = new ArrayList<>();
            for (int c = 0; c < chunks; c++) {
                // Chunk c*3 begins at block x c*48, and the floor covers that chunk with 8 blocks
                // to spare on each side; the z range does the same for chunk z 0.
                int minX = c * 48;
                floor(level, minX - 8, -8, minX + 23, 23);
                Host.post(new ChunkEvent.Load(level, new ChunkAccess(new ChunkPos(c * 3, 0)), newChunks));
                // The scan covers the whole island at y 64, the level on which a spawner stands on
                // the floor.
                for (int x = minX - 8; x <= minX + 23; x++) {
                    for (int z = -8; z <= 23; z++) {
                        BlockPos pos = new BlockPos(x, 64, z);
                        if (level.getBlockState(pos).is(Blocks.SPAWNER)) spawners.add(pos);
                    }
                }
            }
            return spawners;
        } finally {
            Logic33.setSpawnFrequency(1);
        }
    }

    @Test
    void logic33ChunkLoadsBuildCagedSpawnersByFrequencyThatPlayersCannotBreak() {
        // A frequency of 0 builds no spawners at all.
        assertEquals(0, loadChunks(Host.level(), 0, 40, true).size());
        int rare = loadChunks(Host.level(), 1, 40, true).size();
        assertTrue(rare <= 6, rare + " of 40 at 2%");
        // Chunks that aren't new get no spawners, even at a high frequency.
        assertEquals(0, loadChunks(Host.level(), 50, 40, false).size(), "saved chunks loaded again");
        ServerLevel level = Host.level();
        List<BlockPos> spawners = loadChunks(level, 50, 40, true);
        // 75% of 40 is 30, and at least 20 spawners are required.
        assertTrue(spawners.size() >= 20, spawners.size() + " of 40 at 75%");
        for (BlockPos p : spawners) { // the whole cage lies in the loading chunk
            // The spawner sits 1 to 14 blocks into its chunk on each axis, so its 3 by 3 cage
            // never reaches a neighbouring chunk.
            assertTrue(Math.floorMod(p.getX(), 16) >= 1 && Math.floorMod(p.getX(), 16) <= 14, p.toString());
            assertTrue(Math.floorMod(p.getZ(), 16) >= 1 && Math.floorMod(p.getZ(), 16) <= 14, p.toString());
        }
        BlockPos s = spawners.get(0);
        assertTrue(level.getBlockEntity(s) instanceof SpawnerBlockEntity);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy : new int[] {-1, 2}) { // floor and roof
                    BlockState stone = level.getBlockState(s.offset(dx, dy, dz));
                    assertTrue(stone.is(Blocks.COBBLESTONE) || stone.is(Blocks.MOSSY_COBBLESTONE), stone.toString());
                }
                boolean ring = dx != 0 || dz != 0; // bars around the spawner and the air above it
                assertEquals(ring, level.getBlockState(s.offset(dx, 0, dz)).is(Blocks.IRON_BARS));
                assertEquals(ring, level.getBlockState(s.offset(dx, 1, dz)).is(Blocks.IRON_BARS));
            }
        }
        // The block directly above the spawner is air, enclosed by the upper ring of bars.
        assertTrue(level.getBlockState(s.above()).isAir());
        ServerPlayer player = Host.player(level, s.getX() + 5.5, 64, s.getZ() + 0.5);
        // The bars, roof and floor of the cage can't be broken by a player.
        assertTrue(breakCancelled(level, s.offset(1, 1, -1), player), "bars");
        assertTrue(breakCancelled(level, s.offset(0, 2, 0), player), "roof");
        assertTrue(breakCancelled(level, s.offset(-1, -1, 1), player), "floor");
        set(level, s.getX() + 2, 64, s.getZ(), Blocks.IRON_BARS);
        set(level, s.getX(), 67, s.getZ(), Blocks.COBBLESTONE);
        // Identical blocks placed just outside the cage, bars 2 blocks out and cobblestone above
        // the roof, can be broken, so the protection follows cage position and not block type.
        assertFalse(breakCancelled(level, s.offset(2, 0, 0), player), "outside the ring");
        assertFalse(breakCancelled(level, s.offset(0, 3, 0), player), "above the roof");
    }

    private static boolean breakCancelled(Level level, BlockPos pos, Player player) {
        return Host.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled();
    }

    // Logic34: blaze fireballs

    @Test
    void logic34BlazeFiresAtALiveTargetEveryTenTicks() {
        ServerLevel level = Host.level();
        Blaze blaze = Host.spawn(new Blaze(EntityType.BLAZE, level), 0.5, 70, 0.5);
        ServerPlayer player = Host.player(level, 10.5, 70, 0.5);
        blaze.setTarget(player);
        // Posts for ticks 0 to 30; only ticks 10, 20 and 30 fire, and tick 0 doesn't.
        for (int t = 0; t <= 30; t++) {
            blaze.tickCount = t;
            Host.post(new EntityTickEvent.Pre(blaze));
        }
        player.setHealth(0.0F);
        blaze.tickCount = 40;
        Host.post(new EntityTickEvent.Pre(blaze)); // the target is dead
        List<SmallFireball> fireballs = all(level, SmallFireball.class);
        assertEquals(3, fireballs.size(), "at ticks 10, 20 and 30");
        player.setHealth(20.0F);
        blaze.tickCount = 0; // loaded again from disk, with the shot at tick 30 still stored
        Host.post(new EntityTickEvent.Pre(blaze));
        // Back at tick 0 with a living target, a fourth fireball comes even though the stored last
        // shot was at tick 30.
        assertEquals(4, all(level, SmallFireball.class).size());
        SmallFireball fireball = fireballs.get(0);
        assertSame(blaze, fireball.getOwner());
        assertEquals(1.1, fireball.getX(), 1e-9); // 0.6 from the eyes toward the target
        var motion = fireball.getDeltaMovement();
        // The motion is 0.6 straight along +x toward the player at the same height, with no
        // vertical part.
        assertEquals(List.of(0.6, 0.0, 0.0), List.of(motion.x, motion.y, motion.z));
    }
}
