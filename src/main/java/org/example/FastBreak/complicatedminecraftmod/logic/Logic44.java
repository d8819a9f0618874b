/*
 * When a skeleton, zombie, villager or iron golem dies on the server, there is a 10% chance that
 * one or two vexes appear around the body. The death handler does the type filter, the roll and
 * the spawning itself; init registers it once.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class Logic44 {

    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic44());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.level().isClientSide()) return;

        // instanceof also matches subclasses, so variants that extend these classes qualify too.
        if (!(entity instanceof Skeleton) && !(entity instanceof Zombie)
                && !(entity instanceof Villager) && !(entity instanceof IronGolem)) return;

        // The cast holds because client-side deaths already returned above.
        ServerLevel serverLevel = (ServerLevel) entity.level();

        RandomSource rand = serverLevel.getRandom();

        // Continues only when nextFloat is at most 0.10, about one qualifying death in ten.
        if (rand.nextFloat() > 0.10f) return;

        // nextInt(2) is 0 or 1, so one or two vexes appear.
        int count = 1 + rand.nextInt(2);

        double baseX = entity.getX();
        double baseY = entity.getY();
        double baseZ = entity.getZ();

        for (int i = 0; i < count; i++) {
            // (nextDouble - 0.5) * 4 spreads each vex up to 2 blocks either way horizontally, and
            // dy lifts it 0 to 1.5 blocks above the body's feet.
            double dx = baseX + (rand.nextDouble() - 0.5) * 4.0;
            double dy = baseY + rand.nextDouble() * 1.5;
            double dz = baseZ + (rand.nextDouble() - 0.5) * 4.0;

            Vex vex = new Vex(EntityType.VEX, serverLevel);
            if (vex == null) continue;

            vex.setPos(dx, dy, dz);
            vex.setYRot(rand.nextFloat() * 360.0f);
            vex.setXRot(0.0f);

            // The result of addFreshEntity is not checked, so a rejected vex simply does not
            // appear.
            serverLevel.addFreshEntity(vex);
        }
    }
}
