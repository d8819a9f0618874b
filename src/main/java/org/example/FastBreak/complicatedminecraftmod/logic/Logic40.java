/*
 * Enforces night-time rules on the server. While it is night, players cannot place blocks, and
 * their melee hits on living entities are cancelled whenever anything is held in the main hand, so
 * bare-hand punches still go through. Both handlers rely on isNight, and each cancellation sends
 * the player a Russian action-bar message explaining the rule. init registers an instance so the
 * annotated methods receive events.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Logic40 {

    public static void init(){
        NeoForge.EVENT_BUS.register(new Logic40());
    }

    private static boolean active = false;

    public static void run(Player player){
        active = true;
    }

    /**
     * Reduces day time to a single 24000-tick cycle and counts ticks 13000–22999 as night.
     * Example: 37500 % 24000 = 13500, which is night, while 23000 already counts as morning.
     */
    private static boolean isNight(ServerLevel level) {
        long time = level.getDayTime() % 24000L;
        return time >= 13000 && time < 23000;
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Only placements in a ServerLevel are handled, which also gives the level that isNight
        // needs.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only placements by players are blocked; other entities may still place blocks at night.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (isNight(level)) {
            event.setCanceled(true);

            if (!player.level().isClientSide()) {
                // The true argument shows the text in the action bar rather than in chat.
                player.displayClientMessage(Component.literal("Ночью нельзя ставить блоки, только ломать!"), true);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();

        if (player == null) {
            return;
        }

        if(!(event.getTarget() instanceof LivingEntity)){
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (isNight(level)) {
            ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);

            // An empty main hand means a bare-fist punch, which stays allowed at night.
            if (!held.isEmpty()) {
                event.setCanceled(true);

                if (!player.level().isClientSide()) {
                    player.displayClientMessage(Component.literal("Ночью нельзя бить мобов оружием/предметами. Бейте руками или используйте лук."), true);
                }
            }
        }
    }
}
