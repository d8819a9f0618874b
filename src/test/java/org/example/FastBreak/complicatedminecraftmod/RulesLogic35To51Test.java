/*
 * Drives the mod's rules numbered 35 to 51 by posting NeoForge events through Host, then checks
 * the blocks, entities, options or drawn fills they leave behind. Tests set the level's game or
 * day time before posting, since many of the checked outcomes depend on the clock. Small helpers
 * fix the time, spawn drops, place blocks or post one tick. Random rules are run many times and
 * checked against a count range rather than an exact value. The overlay and gamma tests change the
 * shared Minecraft instance and put back what they change in finally blocks.
 */
package org.example.FastBreak.complicatedminecraftmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;

/** Rules Logic35 to Logic51, each started by the events the host posts. */
class RulesLogic35To51Test {
    /**
     * Spans 30 million blocks each way on every axis, so all() finds every entity of a class
     * wherever a rule spawned it, such as mobs on the hook or wardens around the player.
     */
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    /**
     * Two hundred catches must yield between 60 and 140 mobs, roughly half. Every mob must sit
     * exactly on the hook and already target the angler. Across that many rolls all five mob kinds
     * must appear, and no others.
     */
    @Test
    void logic35HalfTheCatchesBringAMobAtTheHookAfterTheAngler() {
        ServerLevel level = Host.level();
        ServerPlayer player = player(level);
        FishingHook hook = hook(level);
        for (int i = 0; i < 200; i++) Host.post(new ItemFishedEvent(player, hook));
        List<Mob> mobs = all(level, Mob.class);
        assertTrue(mobs.size() > 60 && mobs.size() < 140, "mobs: " + mobs.size());
        Set<EntityType<?>> types = new HashSet<>();
        for (Mob mob : mobs) {
            assertEquals(0.0, mob.position().distanceTo(hook.position()));
            assertEquals(player, mob.getTarget());
            types.add(mob.getType());
        }
        assertEquals(Set.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CREEPER, EntityType.WITCH), types);
    }

    @Test
    void logic35FishedMobIsPulledToThePlayerForTwentyTicks() {
        ServerLevel level = Host.level();
        ServerPlayer player = player(level);
        FishingHook hook = hook(level);
        // Fishes up to 100 times, stopping at the first mob, since the pull check needs only that
        // one mob.
        for (int i = 0; i < 100 && all(level, Mob.class).isEmpty(); i++) Host.post(new ItemFishedEvent(player, hook));
        Mob mob = all(level, Mob.class).get(0);
        // 10 blocks away the pull adds 0.30 per tick toward the player and 0.04 up.
        for (int i = 0; i < 21; i++) Host.post(new EntityTickEvent.Pre(mob));
        // Only 20 of the 21 ticks pull. That gives 20 × -0.30 = -6.0 on x, because the hook at x
        // 10.5 lies east of the player at 0.5, and 20 × 0.04 = 0.8 up. The counter tag must be
        // gone once the count runs out.
        assertEquals(-6.0, mob.getDeltaMovement().x, 1e-9);
        assertEquals(0.8, mob.getDeltaMovement().y, 1e-9);
        assertFalse(mob.getPersistentData().contains("cm_pull_ticks"));
    }

    /**
     * Entering the Nether must leave the block under the player empty. Entering the End must clear
     * a 5×5 area from y 49 to 52 around the player and lay bedrock only in the 3×3 at y 49 under
     * their feet.
     */
    @Test
    void logic36OnlyEnteringTheEndBuildsABedrockPlatform() {
        ServerLevel end = Host.level().getServer().getLevel(Level.END);
        ServerLevel nether = end.getServer().getLevel(Level.NETHER);
        Host.post(new PlayerEvent.PlayerChangedDimensionEvent(Host.player(nether, 100.5, 50, 100.5), Level.NETHER));
        assertTrue(nether.getBlockState(new BlockPos(100, 49, 100)).isAir());
        ServerPlayer player = Host.player(end, 100.5, 50, 100.5);
        // One stone sits in the outer ring at floor height and one in the inner column above the
        // floor; both must be gone afterwards, so the rule clears space as well as building the
        // floor.
        stone(end, 102, 49, 100);
        stone(end, 99, 52, 99);
        Host.post(new PlayerEvent.PlayerChangedDimensionEvent(player, Level.END));
        for (int x = 98; x <= 102; x++) {
            for (int z = 98; z <= 102; z++) {
                boolean inner = Math.abs(x - 100) <= 1 && Math.abs(z - 100) <= 1;
                for (int y = 49; y <= 52; y++) {
                    assertEquals(inner && y == 49 ? Blocks.BEDROCK : Blocks.AIR, end.getBlockState(new BlockPos(x, y, z)).getBlock());
                }
            }
        }
    }

    /**
     * A torch placed at 500 must survive to 6499 (5999 ticks) and become an unlit redstone torch
     * at 6500, exactly 6000 ticks on. Relit at 7000, it burns out again at 13000, so relighting
     * restarts the 6000-tick count.
     */
    @Test
    void logic37TorchBurnsOutAfter6000TicksAndFlintRelightsIt() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 3000.5, 65, 3000.5);
        BlockPos pos = new BlockPos(3002, 65, 3000);
        placeTorch(player, pos, Blocks.TORCH.defaultBlockState(), 500);
        levelTick(level, 6499);
        assertTrue(level.getBlockState(pos).is(Blocks.TORCH));
        levelTick(level, 6500);
        BlockState unlit = Blocks.REDSTONE_TORCH.defaultBlockState().setValue(BlockStateProperties.LIT, false);
        assertEquals(unlit, level.getBlockState(pos));
        // Powered again, it is switched back off when it notifies its neighbours.
        level.setBlock(pos, Blocks.REDSTONE_TORCH.defaultBlockState(), 3);
        Host.post(new BlockEvent.NeighborNotifyEvent(level, pos, level.getBlockState(pos)));
        assertEquals(unlit, level.getBlockState(pos));
        // The rule handles the flint click itself: the event is cancelled with SUCCESS, the torch
        // returns and the flint and steel takes one point of damage.
        PlayerInteractEvent.RightClickBlock click = relight(player, pos, 7000);
        assertTrue(click.isCanceled());
        assertEquals(InteractionResult.SUCCESS, click.getCancellationResult());
        assertTrue(level.getBlockState(pos).is(Blocks.TORCH));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        levelTick(level, 13000);
        assertEquals(unlit, level.getBlockState(pos));
    }

    /**
     * A torch removed before its time must produce nothing at 6000 ticks. A redstone torch the
     * player placed is not treated as burnt out, so the flint click is left to vanilla and the
     * torch stays lit.
     */
    @Test
    void logic37LeavesBrokenAndOrdinaryRedstoneTorchesAlone() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 3008.5, 65, 3000.5);
        BlockPos broken = new BlockPos(3009, 65, 3000);
        placeTorch(player, broken, Blocks.TORCH.defaultBlockState(), 0);
        // The block is replaced directly, with no break event, so the rule must notice by itself
        // that the spot no longer holds its torch.
        level.setBlock(broken, Blocks.AIR.defaultBlockState(), 3);
        levelTick(level, 6000);
        assertTrue(level.getBlockState(broken).isAir());
        placeTorch(player, broken, Blocks.REDSTONE_TORCH.defaultBlockState(), 6000);
        assertFalse(relight(player, broken, 6100).isCanceled());
        assertTrue(level.getBlockState(broken).getValue(BlockStateProperties.LIT));
    }

    /**
     * The burnt-out form must keep the east facing, and relighting must restore exactly the
     * original wall torch state.
     */
    @Test
    void logic37WallTorchKeepsItsWall() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 3016.5, 65, 3000.5);
        BlockPos pos = new BlockPos(3017, 65, 3000);
        BlockState wall = Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST);
        placeTorch(player, pos, wall, 0);
        levelTick(level, 6000);
        assertEquals(Blocks.REDSTONE_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST)
                .setValue(BlockStateProperties.LIT, false), level.getBlockState(pos));
        relight(player, pos, 6100);
        assertEquals(wall, level.getBlockState(pos));
    }

    /**
     * Forty client ticks, each resetting gamma to 1.0, must all end at 0.0 yet add only one to
     * options.saves, so the value is forced far more often than it is saved. The two screen
     * openings together add exactly one more save. The old gamma is restored in finally because
     * the options object is shared.
     */
    @Test
    void logic38GammaIsForcedToZeroAndSavedNowAndThen() {
        Options options = Minecraft.getInstance().options;
        double old = options.gamma().get();
        try {
            int saves = options.saves;
            for (int i = 0; i < 40; i++) {
                options.gamma().set(1.0);
                Host.post(new ClientTickEvent.Post());
                assertEquals(0.0, options.gamma().get());
            }
            assertEquals(saves + 1, options.saves);
            options.gamma().set(0.7);
            Host.post(new ScreenEvent.Opening());
            assertEquals(0.0, options.gamma().get());
            Host.post(new ScreenEvent.Opening());
            assertEquals(saves + 2, options.saves);
        } finally {
            options.gamma().set(old);
        }
    }

    /**
     * Day time 42000 is 18000 on the second day, the middle of the night. A single fill must cover
     * the whole 320×240 frame in black at alpha 0x99, which is 153 of 255.
     */
    @Test
    void logic38OverlayDarkensTheWholeScreenAtNight() {
        List<int[]> fills = drawOverlay(24000 + 18000, null);
        assertEquals(1, fills.size());
        assertArrayEquals(new int[] {0, 0, 320, 240, 0x99000000}, fills.get(0));
    }

    @Test
    void logic38OverlayRampsAtDuskAndDawnAndHidesByDayOrPaused() {
        // 0x4C is 76, half of 153 rounded down, and it is the same at 13000, when night starts,
        // and at 23000, when it ends. At 6000 nothing is drawn. At 18000, Screen(true) hides the
        // layer while Screen(false) does not.
        assertEquals(0x4C000000, drawOverlay(13000, null).get(0)[4]);
        assertEquals(0x4C000000, drawOverlay(23000, null).get(0)[4]);
        assertTrue(drawOverlay(6000, null).isEmpty());
        assertTrue(drawOverlay(18000, new Screen(true)).isEmpty());
        assertEquals(1, drawOverlay(18000, new Screen(false)).size());
    }

    /**
     * The first tick at 1000 starts the clock, and 1199 (199 ticks) does nothing. At 1200 (200
     * ticks, ten seconds) the player loses 1 health, and again every 20 ticks after that. Moving
     * one block before the 1230 tick restarts the count, so the next hit waits until 1430, 200
     * ticks later.
     */
    @Test
    void logic39StillPlayerIsHurtEverySecondAfterTenSeconds() {
        ServerPlayer player = player(Host.level());
        long[] times = {1000, 1199, 1200, 1219, 1220, 1230, 1429, 1430};
        float[] health = new float[times.length];
        for (int i = 0; i < times.length; i++) {
            if (times[i] == 1230) player.setPos(1.5, 64, 0.5);
            playerTick(player, times[i]);
            health[i] = player.getHealth();
        }
        assertArrayEquals(new float[] {20, 20, 19, 19, 18, 18, 18, 17}, health);
    }

    /**
     * The first two times lie just outside the night, so only the last three must cancel the
     * placement. 37000 shows the same hours count on the next day. The player must receive at
     * least one message. At night a bare-handed attack goes through and a sword attack is
     * cancelled.
     */
    @Test
    void logic40AtNightPlacingIsCancelledAndOnlyBareHandsHit() {
        ServerLevel level = Host.level();
        ServerPlayer player = player(level);
        // Night is 13000 to 22999 of each day.
        long[] times = {12999, 23000, 13000, 22999, 24000 + 13000};
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (int i = 0; i < times.length; i++) {
            level.setDayTime(times[i]);
            boolean cancelled = Host.post(new BlockEvent.EntityPlaceEvent(level, new BlockPos(1, 64, 0), stone, player)).isCanceled();
            assertEquals(i >= 2, cancelled, "at " + times[i]);
        }
        assertFalse(player.messages.isEmpty());
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        assertFalse(Host.post(new AttackEntityEvent(player, zombie)).isCanceled());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        assertTrue(Host.post(new AttackEntityEvent(player, zombie)).isCanceled());
    }

    /**
     * Over 200 days, between 5 and 45 nightfalls must bring a warden, each within 16.5 blocks of
     * the player on x and z. On Peaceful, 100 days must bring none.
     */
    @Test
    void logic41NightfallSometimesBringsAWardenUnlessPeaceful() {
        ServerLevel level = Host.level();
        ServerPlayer player = player(level);
        int nights = wardenNights(level, 200);
        assertTrue(nights >= 5 && nights <= 45, "nights with a warden: " + nights);
        for (Warden w : all(level, Warden.class)) {
            assertTrue(Math.abs(w.getX() - player.getX()) <= 16.5 && Math.abs(w.getZ() - player.getZ()) <= 16.5);
        }
        level.getServer().getWorldData().setDifficulty(Difficulty.PEACEFUL);
        assertEquals(0, wardenNights(level, 100));
    }

    /**
     * The player (20 health) and the cow (10) each lose 1 at tick 100, nothing at 109 and 1 more
     * at 110, giving 19 and 9, then 18 and 8.
     */
    @Test
    void logic42RainHurtsPlayersAndMobsEveryTenTicks() {
        assertArrayEquals(new float[] {19, 9, 18, 8}, rain(false));
    }

    /**
     * The stone row keeps both at full health through all three ticks.
     */
    @Test
    void logic42ARoofKeepsTheRainOff() {
        assertArrayEquals(new float[] {20, 10, 20, 10}, rain(true));
    }

    /**
     * Out of 200 meals, between 100 and 180 must give Strength at amplifier 4 for 600 ticks. A
     * single further meal must give Regeneration for 1000 ticks at amplifier 0, and max health
     * ends at 40.
     */
    @Test
    void logic43EnchantedGoldenAppleGivesRegenFortyHealthStrength() {
        ServerPlayer player = player(Host.level());
        int strength = eat(player, Items.ENCHANTED_GOLDEN_APPLE, 200, MobEffects.STRENGTH, 600, 4);
        assertTrue(strength > 100 && strength < 180, "strength: " + strength);
        assertEquals(1, eat(player, Items.ENCHANTED_GOLDEN_APPLE, 1, MobEffects.REGENERATION, 1000, 0));
        assertEquals(40.0F, player.getMaxHealth());
    }

    /**
     * Between 10 and 80 of 400 plain apples must give Regeneration at amplifier 0 for 100 ticks.
     * None gives Strength, and max health stays at 20.
     */
    @Test
    void logic43AppleSometimesGivesShortRegeneration() {
        ServerPlayer player = player(Host.level());
        int regeneration = eat(player, Items.APPLE, 400, MobEffects.REGENERATION, 100, 0);
        assertTrue(regeneration > 10 && regeneration < 80, "regeneration: " + regeneration);
        assertFalse(player.hasEffect(MobEffects.STRENGTH));
        assertEquals(20.0F, player.getMaxHealth());
    }

    /**
     * Each of 300 zombie deaths leaves 0, 1 or 2 vexes, all three counts must occur, and 10 to 60
     * deaths leave any. Creepers use index 1000 + i, so they die at x 100000 or beyond, far from
     * every zombie spot, and must leave none.
     */
    @Test
    void logic44DeadZombiesSometimesLeaveVexesCreepersNever() {
        ServerLevel level = Host.level();
        int withVexes = 0;
        Set<Integer> counts = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            assertEquals(0, vexesAfterDeath(new Creeper(EntityType.CREEPER, level), 1000 + i));
            int vexes = vexesAfterDeath(new Zombie(EntityType.ZOMBIE, level), i);
            counts.add(vexes);
            if (vexes > 0) withVexes++;
        }
        assertEquals(Set.of(0, 1, 2), counts);
        assertTrue(withVexes >= 10 && withVexes <= 60, "deaths with vexes: " + withVexes);
    }

    /**
     * Each block kind sits at its own spot 3 blocks from the player, so a change can be traced to
     * the block that changed.
     */
    @Test
    void logic45TogglesADoorTrapdoorOrLampEveryThreeSeconds() {
        ServerLevel level = Host.level();
        ServerPlayer player = player(level);
        List<BlockPos> spots = List.of(new BlockPos(3, 64, 0), new BlockPos(0, 64, 3), new BlockPos(-3, 64, 0));
        List<Block> blocks = List.of(Blocks.OAK_DOOR, Blocks.OAK_TRAPDOOR, Blocks.REDSTONE_LAMP);
        for (int i = 0; i < 3; i++) level.setBlock(spots.get(i), blocks.get(i).defaultBlockState(), 3);
        int[] toggles = new int[3];
        // An attempt every 60 ticks; a change on the tick before the next one counts 100.
        for (int t = 0; t < 40; t++) {
            List<BlockState> before = spots.stream().map(level::getBlockState).toList();
            // Step t maps to game time t/2 × 60 + t%2 × 59; t = 0, 1, 2, 3 give 0, 59, 60, 119.
            // Even steps land on the 20 attempts, and odd steps land on the tick before the next
            // attempt.
            playerTick(player, t / 2 * 60L + t % 2 * 59);
            for (int i = 0; i < 3; i++) {
                if (!level.getBlockState(spots.get(i)).equals(before.get(i))) toggles[i] += t % 2 == 0 ? 1 : 100;
            }
        }
        int total = toggles[0] + toggles[1] + toggles[2];
        // A total from 15 to 20 rules out any change on an odd step, which would add 100. It also
        // means 15 to 20 block changes happened on attempt ticks, with each kind changing at least
        // once.
        assertTrue(toggles[0] > 0 && toggles[1] > 0 && toggles[2] > 0 && total >= 15 && total <= 20, Arrays.toString(toggles));
    }

    /**
     * In full darkness over a stone floor, each of 60 ticks spaced 60 apart adds at most one
     * torch, and 8 to 40 in all. Each torch must stand on the floor at y 65, within 10 blocks on x
     * and z. Once block light at the player is 15, 20 more ticks must add none.
     */
    @Test
    void logic46TorchesAppearNearAPlayerInTheDarkOnly() {
        ServerLevel level = Host.level();
        level.setSkyLight(0);
        ServerPlayer player = playerOnFloor(level);
        int count = 0;
        for (int i = 0; i < 60; i++) {
            playerTick(player, i * 60L);
            int now = torches(level).size();
            assertTrue(now - count <= 1);
            count = now;
        }
        assertTrue(count >= 8 && count <= 40, "torches: " + count);
        for (BlockPos t : torches(level)) assertTrue(t.getY() == 65 && Math.abs(t.getX()) <= 10 && Math.abs(t.getZ()) <= 10, t.toString());
        level.setBlockLight(player.blockPosition(), 15);
        for (int i = 60; i < 80; i++) playerTick(player, i * 60L);
        assertEquals(count, torches(level).size());
    }

    @Test
    void logic47VindicatorSeeksAndBreaksABedInRange() {
        ServerLevel level = Host.level();
        BlockPos bed = new BlockPos(30, 64, -20);
        level.setBlock(bed, Blocks.RED_BED.defaultBlockState(), 3);
        Vindicator vindicator = Host.spawn(new Vindicator(EntityType.VINDICATOR, level), 0.5, 64, 0.5);
        Host.post(new EntityJoinLevelEvent(vindicator, level)); // joining again with the goal adds no second one
        vindicator.goalSelector.getAvailableGoals().removeIf(w -> w.getPriority() == 1); // goals are not saved
        Host.post(new EntityJoinLevelEvent(vindicator, level)); // so a reloaded vindicator gets it again
        List<Goal> goals = vindicator.goalSelector.getAvailableGoals().stream().filter(w -> w.getPriority() == 1)
                .map(w -> w.getGoal()).filter(g -> g.getClass().getSimpleName().equals("SeekAndBreakBedGoal")).toList();
        assertEquals(1, goals.size());
        Goal goal = goals.get(0);
        // The goal samples random spots, so the host's goal loop polls it until it hits the bed.
        for (int polls = 0; !goal.canUse(); polls++) assertTrue(polls < 2_000_000, "bed never found");
        goal.start();
        // Starting the goal points navigation at the bed. The next tick clears the attack target,
        // so the bed comes first. At 30.5, -19.5 the vindicator stands in the bed's block, because
        // z -19.5 lies in block -20, and that tick breaks the bed.
        assertEquals(bed, vindicator.getNavigation().getTargetPos());
        vindicator.setTarget(Host.player(level, 2.5, 64, 0.5));
        goal.tick();
        assertNull(vindicator.getTarget());
        vindicator.setPos(30.5, 64, -19.5);
        goal.tick();
        assertTrue(level.getBlockState(bed).isAir());
    }

    /**
     * Explosion damage to a creeper is cut to 0 rather than cancelled. The same 12 points stay at
     * 12 for player-explosion damage to a player and for a melee hit on a creeper.
     */
    @Test
    void logic48OnlyMonstersShrugOffExplosions() {
        ServerLevel level = Host.level();
        LivingIncomingDamageEvent event = hit(new Creeper(EntityType.CREEPER, level), DamageTypes.EXPLOSION);
        assertEquals(0.0F, event.getAmount());
        assertFalse(event.isCanceled());
        assertEquals(12.0F, hit(player(level), DamageTypes.PLAYER_EXPLOSION).getAmount());
        assertEquals(12.0F, hit(new Creeper(EntityType.CREEPER, level), DamageTypes.MOB_ATTACK).getAmount());
    }

    /**
     * The chest sits 3 blocks east, 2 north and 2 down from the world spawn and starts with the
     * spawn bonus loot table.
     */
    @Test
    void logic49BonusChestIsFilledLockedAndScattersWhenBroken() {
        ServerLevel level = Host.level();
        level.setDefaultSpawnPos(new BlockPos(5000, 64, 5000), 0.0F);
        BlockPos pos = new BlockPos(5003, 62, 4998);
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
        chest.setLootTable(BuiltInLootTables.SPAWN_BONUS_CHEST);
        // Logins repeat, at most 10 times, until the loot table is cleared, which is the sign that
        // the rule filled the chest; the last player is kept for the click and break checks.
        ServerPlayer player = null;
        // 90% per attempt, one attempt per new player.
        for (int i = 0; i < 10 && chest.getLootTable() != null; i++) {
            player = Host.player(level, 5000.5, 64, 5000.5);
            Host.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
        List<Item> kit = List.of(Items.POTION, Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS,
                Items.LEATHER_BOOTS, Items.GOLDEN_SWORD, Items.GOLDEN_APPLE, Items.COOKED_PORKCHOP, Items.WOODEN_AXE);
        // The kit must fill slots 0 to 8 in this order, with 16 porkchops in slot 7 and Protection
        // IV on the helmet in slot 1.
        for (int i = 0; i < kit.size(); i++) assertTrue(chest.getItem(i).is(kit.get(i)), "slot " + i);
        assertEquals(16, chest.getItem(7).getCount());
        assertEquals(4, enchantment(chest.getItem(1), Enchantments.PROTECTION));

        // Opening the chest is refused. Breaking it empties every slot into 9 item entities within
        // a block of the chest and sends 30 crit particles.
        assertTrue(Host.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos)).isCanceled());
        Host.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player));
        for (int i = 0; i < chest.getContainerSize(); i++) assertTrue(chest.getItem(i).isEmpty());
        assertEquals(9, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.0)).size());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.CRIT && p.count() == 30));
    }

    /**
     * Two gold blocks and a golden apple already lie a block apart. Throwing a third gold block
     * beside them must turn all four items into one enchanted golden apple.
     */
    @Test
    void logic50GoldBlocksAndAGoldenAppleMakeAnEnchantedOne() {
        ServerLevel level = Host.level();
        drop(level, 100.5, 100.5, Items.GOLD_BLOCK, 2);
        drop(level, 101.5, 100.5, Items.GOLDEN_APPLE, 1);
        // The last ingredient thrown completes the set.
        ItemEntity tossed = new ItemEntity(level, 100.5, 64, 101.5, new ItemStack(Items.GOLD_BLOCK));
        // The tossed entity is added only if the toss was not cancelled, the same order the game
        // follows.
        if (!Host.post(new ItemTossEvent(tossed)).isCanceled()) level.addFreshEntity(tossed);
        assertEquals(1, items(level, Items.ENCHANTED_GOLDEN_APPLE).size());
        assertTrue(items(level, Items.GOLD_BLOCK).isEmpty());
        assertTrue(items(level, Items.GOLDEN_APPLE).isEmpty());
    }

    /**
     * At 1000, a set of three gold blocks and an apple becomes one enchanted apple. A second set
     * dropped on the same spot at 1039, 39 ticks later, is left alone. At 1040, 40 ticks on, only
     * an emerald is dropped, and the waiting set is crafted then.
     */
    @Test
    void logic50SameSpotWaitsFortyTicks() {
        ServerLevel level = Host.level();
        long[] times = {1000, 1039, 1040};
        for (int i = 0; i < 3; i++) {
            level.setGameTime(times[i]);
            if (i < 2) drop(level, 100.5, 100.5, Items.GOLD_BLOCK, 3);
            if (i < 2) drop(level, 100.5, 100.5, Items.GOLDEN_APPLE, 1);
            drop(level, 100.5, 100.5, Items.EMERALD, 1);
            assertEquals(i == 2 ? 2 : 1, items(level, Items.ENCHANTED_GOLDEN_APPLE).size(), "at " + times[i]);
        }
    }

    /**
     * A stack of two emeralds landing 2.5 blocks from the axe loses one and gives the axe its
     * first enchantment. Each later single emerald is used up and adds one more, up to 3. The
     * fourth emerald stays whole, and the axe keeps three.
     */
    @Test
    void logic51EachEmeraldAddsAMissingEnchantmentUpToThree() {
        ServerLevel level = Host.level();
        ItemEntity tool = drop(level, 200.5, 200.5, Items.DIAMOND_AXE, 1);
        // Thrown by a player standing 2.5 blocks away: it joins at the thrower, 1.3 above the ground.
        ItemEntity stack = Host.spawn(new ItemEntity(level, 203.0, 65.3, 200.5, new ItemStack(Items.EMERALD, 2)), 203.0, 65.3, 200.5);
        assertEquals(1, stack.getItem().getCount());
        assertFalse(stack.isRemoved());
        for (int count = 2; count <= 3; count++) {
            assertTrue(drop(level, 200.5, 201.5, Items.EMERALD, 1).isRemoved());
            assertEquals(count, tool.getItem().getEnchantments().size());
        }
        // Three of the four, each at level 1.
        assertEquals(3, List.of(Enchantments.EFFICIENCY, Enchantments.UNBREAKING, Enchantments.FORTUNE, Enchantments.MENDING).stream()
                .mapToInt(key -> enchantment(tool.getItem(), key)).sum());
        ItemEntity spare = drop(level, 200.5, 199.5, Items.EMERALD, 1);
        assertFalse(spare.isRemoved());
        assertEquals(1, spare.getItem().getCount());
        assertEquals(3, tool.getItem().getEnchantments().size());
    }

    /**
     * The wooden pickaxe is one block from the emerald, and the iron pickaxe is 6 blocks away. The
     * emerald must stay, and neither tool gains an enchantment.
     */
    @Test
    void logic51FarOrUnlistedToolsAreNotEnchanted() {
        ServerLevel level = Host.level();
        ItemEntity wooden = drop(level, 300.5, 300.5, Items.WOODEN_PICKAXE, 1);
        ItemEntity far = drop(level, 300.5, 307.5, Items.IRON_PICKAXE, 1);
        assertFalse(drop(level, 300.5, 301.5, Items.EMERALD, 1).isRemoved());
        assertEquals(0, wooden.getItem().getEnchantments().size());
        assertEquals(0, far.getItem().getEnchantments().size());
    }

    private static ServerPlayer player(ServerLevel level) {
        return Host.player(level, 0.5, 64, 0.5);
    }

    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getEntitiesOfClass(type, EVERYWHERE);
    }

    private static List<ItemEntity> items(ServerLevel level, Item item) {
        return all(level, ItemEntity.class).stream().filter(e -> e.getItem().is(item)).toList();
    }

    /**
     * Spawns the stack at y 64 through Host.spawn and returns the entity, so tests can check later
     * whether a rule removed it or changed its stack.
     */
    private static ItemEntity drop(ServerLevel level, double x, double z, Item item, int count) {
        return Host.spawn(new ItemEntity(level, x, 64, z, new ItemStack(item, count)), x, 64, z);
    }

    private static void stone(ServerLevel level, int x, int y, int z) {
        level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
    }

    /**
     * Sets the game time before posting, because the tick rules under test read it during the
     * post-tick.
     */
    private static void playerTick(Player player, long gameTime) {
        player.level().setGameTime(gameTime);
        Host.post(new PlayerTickEvent.Post(player));
    }

    private static void levelTick(ServerLevel level, long gameTime) {
        level.setGameTime(gameTime);
        Host.post(new LevelTickEvent.Post(level));
    }

    /**
     * Resolves the key through the registry and reads the stack's level for it, 0 when absent.
     * That lets the sum over four keys count how many are present.
     */
    private static int enchantment(ItemStack stack, ResourceKey<Enchantment> key) {
        return stack.getEnchantments().getLevel(Enchantments.REGISTRY.getOrThrow(key));
    }

    /**
     * Places the hook at x 10.5, ten blocks east of the default player at 0.5, which fixes the
     * pull and spawn positions the fishing tests check.
     */
    private static FishingHook hook(ServerLevel level) {
        FishingHook hook = new FishingHook(EntityType.FISHING_BOBBER, level);
        hook.setPos(10.5, 64, 0.5);
        return hook;
    }

    /**
     * The block is set before the place event is posted, since in the game the block is already in
     * the world when the event fires. The game time set here is when the torch's burn count
     * starts.
     */
    private static void placeTorch(ServerPlayer player, BlockPos pos, BlockState torch, long gameTime) {
        player.level().setGameTime(gameTime);
        player.level().setBlock(pos, torch, 3);
        Host.post(new BlockEvent.EntityPlaceEvent(player.level(), pos, torch, player));
    }

    /**
     * A fresh, undamaged flint and steel is put in the hand each time, so damage 1 afterwards
     * means exactly one use.
     */
    private static PlayerInteractEvent.RightClickBlock relight(ServerPlayer player, BlockPos pos, long gameTime) {
        player.level().setGameTime(gameTime);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        return Host.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
    }

    // Draws the registered night layer on a 320x240 frame over a client level at the day time.
    private static List<int[]> drawOverlay(long dayTime, Screen screen) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel oldLevel = mc.level;
        Screen oldScreen = mc.screen;
        mc.level = new ClientLevel();
        mc.level.setDayTime(dayTime);
        mc.screen = screen;
        GuiGraphics graphics = new GuiGraphics(320, 240);
        try {
            // Posting the registration event on the mod bus collects the layers; the one with this
            // id is rendered once with partial tick 0, and its fills are returned.
            Host.MOD_BUS.post(new RegisterGuiLayersEvent()).layers
                    .get(ResourceLocation.fromNamespaceAndPath("complicatedminecraftmod", "extra_dark_overlay")).render(graphics, 0.0F);
            return graphics.fills;
        } finally {
            mc.level = oldLevel;
            mc.screen = oldScreen;
        }
    }

    // Each day: a day tick (23000), nightfall (13000) and a later night tick that must not roll.
    private static int wardenNights(ServerLevel level, int days) {
        int nights = 0;
        for (long d = 0; d < days; d++) {
            int[] wardens = new int[3];
            // With d × 24000 added, 37000 and 46999 are 13000 and 22999 of the following day, the
            // first and last ticks of that night; 23000 is the day tick before it.
            long[] times = {23000, 37000, 46999};
            for (int i = 0; i < 3; i++) {
                level.setDayTime(d * 24000 + times[i]);
                Host.post(new LevelTickEvent.Post(level));
                wardens[i] = all(level, Warden.class).size();
            }
            // Wardens from earlier nights stay in the level, so a night's warden is the growth
            // from the day tick to nightfall, at most one. The later night tick must add none.
            assertTrue(wardens[1] - wardens[0] <= 1);
            assertEquals(wardens[1], wardens[2]);
            nights += wardens[1] - wardens[0];
        }
        return nights;
    }

    // A player and a cow in the rain: their health after ticks 100 and 109, then after 110.
    private static float[] rain(boolean roof) {
        ServerLevel level = Host.level();
        level.setRaining(true);
        ServerPlayer player = player(level);
        Animal cow = Host.spawn(new Animal(EntityType.COW, level), 4.5, 64, 0.5);
        // The stones at y 70, x 0 to 4, z 0 lie above both the player at x 0.5 and the cow at x
        // 4.5.
        for (int x = 0; roof && x <= 4; x++) stone(level, x, 70, 0);
        float[] health = new float[4];
        for (long time : new long[] {100, 109, 110}) {
            playerTick(player, time);
            Host.post(new EntityTickEvent.Post(cow));
            // Ticks 100 and 109 write the same two slots, so the 109 values overwrite the 100
            // values; tick 110 fills the last two.
            int i = time == 110 ? 2 : 0;
            health[i] = player.getHealth();
            health[i + 1] = cow.getHealth();
        }
        return health;
    }

    // Returns how many of the meals gave the effect, each with the duration and amplifier.
    private static int eat(Player player, Item item, int times, Holder<MobEffect> effect, int duration, int amplifier) {
        int given = 0;
        for (int i = 0; i < times; i++) {
            // Both effects are removed before every meal, so each check sees only what that meal
            // gave.
            player.removeEffect(MobEffects.REGENERATION);
            player.removeEffect(MobEffects.STRENGTH);
            Host.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(item)));
            MobEffectInstance instance = player.getEffect(effect);
            if (instance != null) {
                assertEquals(duration, instance.getDuration());
                assertEquals(amplifier, instance.getAmplifier());
                given++;
            }
        }
        return given;
    }

    // Returns how many vexes the death left, each within 2 blocks across and 1.5 up.
    private static int vexesAfterDeath(Mob mob, int index) {
        // Deaths are spaced 100 blocks apart on x, so the 5-block search box finds only this
        // death's vexes and none left by earlier calls.
        mob.setPos(index * 100 + 0.5, 64, 0.5);
        Host.post(new LivingDeathEvent(mob));
        List<Vex> vexes = mob.level().getEntitiesOfClass(Vex.class, mob.getBoundingBox().inflate(5.0));
        for (Vex vex : vexes) {
            assertTrue(Math.abs(vex.getX() - mob.getX()) <= 2 && Math.abs(vex.getZ() - mob.getZ()) <= 2);
            assertTrue(vex.getY() >= mob.getY() && vex.getY() <= mob.getY() + 1.5);
        }
        return vexes.size();
    }

    /**
     * Lays a 25×25 stone floor at y 64, from -12 to 12, and stands the player on it at y 65.
     */
    private static ServerPlayer playerOnFloor(ServerLevel level) {
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) stone(level, x, 64, z);
        }
        return Host.player(level, 0.5, 65, 0.5);
    }

    /**
     * Scans x and z from -14 to 14 and y from 60 to 70, wider than the 10-block range the test
     * asserts, so a torch placed too far out is still found and fails the check.
     */
    private static List<BlockPos> torches(ServerLevel level) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -14; x <= 14; x++) {
            for (int y = 60; y <= 70; y++) {
                for (int z = -14; z <= 14; z++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(Blocks.TORCH)) found.add(new BlockPos(x, y, z));
                }
            }
        }
        return found;
    }

    /**
     * The damage source has the given type and no entity behind it. The fixed 12 points let tests
     * see whether a rule changed the amount.
     */
    private static LivingIncomingDamageEvent hit(LivingEntity target, ResourceKey<DamageType> type) {
        return Host.post(new LivingIncomingDamageEvent(target, new DamageSource(type, null, null), 12.0F));
    }
}
