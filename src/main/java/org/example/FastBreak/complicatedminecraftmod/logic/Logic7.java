package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Зомби, стоящие более чем на 1.5 блока ниже цели, строят под собой "лифт" из случайных блоков
 * (камень, булыжник, деревянные доски) и поднимаются на новый уровень.
 *
 * Ограничения:
 * - Радиус поиска зомби: 10 блоков от любого игрока
 * - Проверка выполняется каждые 30 тиков
 * - Блок ставится только в свободное пространство: в позицию зомби или на блок ниже.
 *
 * Обработчик вешается через NeoForge.EVENT_BUS.
 */
public class Logic7 {
    private static final int SEARCH_RADIUS = 10;
    private static final int CHECK_INTERVAL = 30; // тики

    public static void init() {
        // Регистрируем серверный обработчик
        NeoForge.EVENT_BUS.register(new Logic7());
    }
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }


    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (serverLevel.isClientSide()) return;

        // Выполняем раз в CHECK_INTERVAL тиков
        if (serverLevel.getGameTime() % CHECK_INTERVAL != 0) return;

        // Проходим по игрокам и их зонам
        for (Player player : serverLevel.players()) {
            AABB area = new AABB(
                    player.getX() - SEARCH_RADIUS, player.getY() - SEARCH_RADIUS, player.getZ() - SEARCH_RADIUS,
                    player.getX() + SEARCH_RADIUS, player.getY() + SEARCH_RADIUS, player.getZ() + SEARCH_RADIUS
            );

            List<Zombie> zombies = serverLevel.getEntitiesOfClass(Zombie.class, area);
            for (Zombie zombie : zombies) {

                // The identity check means each zombie acts only in the pass for the player it
                // targets, so it builds at most once per 30 ticks.
                if (zombie.getTarget() != player) continue; // строим лифт только при преследовании этого игрока

                double heightDiff = player.getY() - zombie.getY();
                // Example: with the player at y 70, a zombie at 68.4 (difference 1.6) builds, but
                // a zombie at 68.5 (difference 1.5) does not.
                if (heightDiff <= 1.5) continue;

                // Попробуем поставить блок под зомби
                tryPlaceBlockUnderZombie(zombie, serverLevel);
            }
        }
    }

    private static void tryPlaceBlockUnderZombie(Zombie zombie, ServerLevel level) {
        // Берем позицию в мировых координатах и проверяем пространство
        BlockPos base = zombie.blockPosition();
        // Если в позиции зомби воздух — ставим туда, иначе пытаемся на блок ниже
        BlockPos targetPos = base;
        // The zombie's own block position is normally the air at its feet. A block placed there
        // overlaps the zombie until the lift below moves it up.
        if (!level.isEmptyBlock(base)) {
            targetPos = base.below();
            if (!level.isEmptyBlock(targetPos)) return; // нет свободного места
        }

        // Выбираем случайный блок для строительства
        BlockState toPlace = randomClimbBlock();

        // Проверка, что позиция действительно воздух
        if (!level.isEmptyBlock(targetPos)) return;

        // Ставим блок
        boolean placed = level.setBlock(targetPos, toPlace, 3);
        if (placed) {
            // Поднимаем зомби на 1.3 блока
            zombie.setPos(zombie.getX(), zombie.getY() + 1.3, zombie.getZ());
        }
    }

    private static BlockState randomClimbBlock() {
        // Each of the three blocks has an equal 1/3 chance.
        int r = new Random().nextInt(3);
        return switch (r) {
            case 0 -> Blocks.COBBLESTONE.defaultBlockState();
            case 1 -> Blocks.OAK_PLANKS.defaultBlockState();
            default -> Blocks.STONE.defaultBlockState();
        };
    }
}
