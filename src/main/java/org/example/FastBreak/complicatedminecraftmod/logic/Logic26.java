package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

// Registers an NF EVENT_BUS listener in init().
public class Logic26 {

    // NBT key for storing accumulated health penalty (hearts)
    private static final String NBT_KEY = "complicatedminecraftmod_health_penalty";

    // server tick counter for the periodic rule enforcement
    private static int tickCounter = 0;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic26());
    }


    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }


    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        // On a level load (especially main/overworld) enforce the NO natural heal game rule.
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        // Any server-side level load reapplies the rule. The rule is server-wide, so one level is
        // enough.
        enforceNoNaturalRegen(sl.getServer());
    }

    /**
     * Periodically enforce the doNaturalRegeneration rule so it cannot be toggled.
     * Runs every 100 server ticks (~5 seconds).
     */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // Runs on ticks 0, 100, 200 and so on. A rule turned back on by command lasts up to 100
        // ticks.
        if (tickCounter++ % 100 != 0) return;

        enforceNoNaturalRegen(server);
    }

    private void enforceNoNaturalRegen(MinecraftServer server) {
        if (server == null) return;
        try {
            // Any failure is swallowed, and the next periodic pass tries again.
            server.getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION).set(false, server);
        } catch (Throwable ignored) {
        }
    }

    // ---------------------------------------------------------------------
    // Prevent healing except via regeneration or instant health
    //    If a non-ambient regeneration or instant health effect is active,
    //    allow it. Otherwise cancel any incoming heal events server-side.
    // ---------------------------------------------------------------------
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        boolean allow = false;
        MobEffectInstance regen = player.getEffect(MobEffects.REGENERATION);
        MobEffectInstance instant = player.getEffect(MobEffects.INSTANT_HEALTH);

        // Ambient effects, such as beacon ones, do not unlock healing.
        if (regen != null && !regen.isAmbient()) allow = true;
        if (instant != null && !instant.isAmbient()) allow = true;

        // While either effect is active, every heal goes through, not only the effect's own.
        // Non-player entities are never cancelled.
        if (!allow) {
            event.setCanceled(true);
        }
    }

    // ---------------------------------------------------------------------
    // Player death -> increase the health penalty stored in persistent NBT
    // ---------------------------------------------------------------------
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        CompoundTag tag = player.getPersistentData();
        // A missing key reads as 0.
        int penalty = tag.getInt(NBT_KEY).orElse(0);
        // A stored value of 3 becomes 4. A negative stored value restarts from 1.
        penalty = Math.max(0, penalty + 1);
        tag.putInt(NBT_KEY, penalty);

        // We do NOT immediately clamp/repair values here: the death event runs before
        // respawn/cloning in many scenarios. Application of the penalty to attributes
        // is applied on PlayerLoggedIn / PlayerClone below.
    }

    // ---------------------------------------------------------------------
    // When player logs in or is cloned (respawn), apply the health penalty to attributes
    // ---------------------------------------------------------------------
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player p = event.getEntity();
        CompoundTag ptag = p.getPersistentData();
        int penalty = ptag.getInt(NBT_KEY).orElse(0);
        // Reapplies the stored count on login, so max health matches the death count.
        applyPenaltyToAttributes(p, penalty);
        // ensure current health within new max
        if (p.getHealth() > p.getMaxHealth()) p.setHealth(p.getMaxHealth());
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // When player respawns (or is cloned across dims), ensure the clone uses persisted NBT
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();

        CompoundTag orig = original.getPersistentData();
        // The count is read from the original entity and written to the new one. That copy carries
        // it across the clone.
        int penalty = orig.getInt(NBT_KEY).orElse(0);
        // copy to new player's persistent data so future logic sees it
        newPlayer.getPersistentData().putInt(NBT_KEY, penalty);

        // Health is refilled to the new max on every clone, a death or a dimension change alike.
        applyPenaltyToAttributes(newPlayer, penalty);
        // set health to new max immediately
        newPlayer.setHealth(newPlayer.getMaxHealth());
    }

    // ---------------------------------------------------------------------
    // Golden apple reset: clear penalty from persistent data and reapply attribute baseline
    // ---------------------------------------------------------------------
    @SubscribeEvent
    public void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Either apple clears the whole penalty at once, however many deaths it held.
        if (event.getItem().is(Items.GOLDEN_APPLE) || event.getItem().is(Items.ENCHANTED_GOLDEN_APPLE)) {
            // reset penalty server-side (persist)
            player.getPersistentData().putInt(NBT_KEY, 0);
            applyPenaltyToAttributes(player, 0);
            // also refill health to new baseline
            player.setHealth(player.getMaxHealth());
        }
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------

    /**
     * Apply the accumulated penalty (1 heart = 2 HP). Baseline = 20. Clamp to minimum of 2 (1 heart).
     * This sets BASE value of Attributes.MAX_HEALTH.
     */
    private void applyPenaltyToAttributes(Player player, int penalty) {
        try {
            // One heart per death. For example, penalty 3 gives 20 - 6 = 14 HP; penalty 9 or more
            // hits the 2 HP floor.
            double base = 20.0 - (penalty * 2.0);
            // Only the base value changes, so modifiers from other sources still apply on top.
            base = Math.max(2.0, base);
            AttributeInstance inst = player.getAttribute(Attributes.MAX_HEALTH);
            if (inst != null) {
                // use base value to avoid stacking modifiers
                inst.setBaseValue(base);
            }
        } catch (Throwable ignored) {
        }
    }
}
