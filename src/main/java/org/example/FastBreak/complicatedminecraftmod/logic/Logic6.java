/*
 * Once every 20 game ticks in each server level, zombies in a 40-block cube around each player are
 * checked. Only those with a target and almost no horizontal motion are handled. For each of
 * these, the first breakable, non-air block on the straight line toward the target, within 5
 * steps, is destroyed. A zombie near two players is found in both scans and can break two blocks
 * in one pass.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Logic6 {
    public static void init(){
        NeoForge.EVENT_BUS.register(new Logic6());
    }
    private static boolean active = false;
    private static final int SEARCH_RADIUS = 20;
    private static final int BREAK_RADIUS = 5;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onServerTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        // Runs on one tick in 20, roughly once a second.
        if (level.getGameTime() % 20 != 0) return;

        if (!(level instanceof ServerLevel serverLevel)) return;

        for (Player player : serverLevel.players()) {
            AABB searchArea = new AABB(
                    player.getX() - SEARCH_RADIUS, player.getY() - SEARCH_RADIUS, player.getZ() - SEARCH_RADIUS,
                    player.getX() + SEARCH_RADIUS, player.getY() + SEARCH_RADIUS, player.getZ() + SEARCH_RADIUS
            );

            List<Zombie> zombies = serverLevel.getEntitiesOfClass(
                    Zombie.class,
                    searchArea
            );

            for (Zombie zombie : zombies) {
                if (zombie.getTarget() == null) continue;

                if (isZombieStuck(zombie)) {
                    breakBlocksInPath(zombie, serverLevel);
                }
            }
        }
    }

    /**
     * Only x and z are checked, so a zombie that stands still next to its target, or moves only up
     * or down, also counts as stuck.
     */
    private static boolean isZombieStuck(Zombie zombie) {
        Vec3 motion = zombie.getDeltaMovement();
        return Math.abs(motion.x) < 0.01 && Math.abs(motion.z) < 0.01;
    }

    private static void breakBlocksInPath(Zombie zombie, ServerLevel level) {
        if (zombie.getTarget() == null) return;

        double dx = zombie.getTarget().getX() - zombie.getX();
        double dy = zombie.getTarget().getY() - zombie.getY();
        double dz = zombie.getTarget().getZ() - zombie.getZ();

        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // If the target is nearly at the same point, the direction would come from dividing by
        // almost zero, so this case is skipped.
        if (length < 0.1) return;

        dx /= length;
        dy /= length;
        dz /= length;

        // Steps 1 to 5 walk one block at a time along the unit direction, from half a block below
        // eye height.
        for (int i = 1; i <= BREAK_RADIUS; i++) {
            BlockPos checkPos = BlockPos.containing(
                    zombie.getX() + dx * i,
                    zombie.getEyeY() + dy * i - 0.5,
                    zombie.getZ() + dz * i
            );

            BlockState state = level.getBlockState(checkPos);
            // A negative destroy speed marks a block that cannot be broken, and such blocks are
            // passed over.
            if (!state.isAir() && state.getDestroySpeed(level, checkPos) >= 0) {
                // Passing true drops the block's items, and the zombie is given as the entity that
                // broke it.
                level.destroyBlock(checkPos, true, zombie);
                // Ломаем только один блок за раз
                break;
            }
        }
    }
}
