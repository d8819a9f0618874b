/*
 * Makes animals other than wolves flee from players, once run has switched the feature on. Each
 * time such an animal joins a server level it is given a goal to avoid players within 10 blocks at
 * priority 1, and a boolean is written under TAG_KEY in its persistent data.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Logic19 {

/**
 * Persistent-data key set to true on each animal that receives the avoid goal.
 */
private static final String TAG_KEY = "complicatedminecraftmod_addedAvoidPlayer";

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic19());
    }
    
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

@SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!active) return;
        if (event.getLevel().isClientSide()) return;

        if (!(event.getEntity() instanceof Animal animal)) return;

        // Wolves are excluded and keep their normal goals.
        if (animal instanceof Wolf) return;

        CompoundTag data = animal.getPersistentData();

        float avoidRadius = 10.0F;
        double walkSpeed = 1.25;
        double sprintSpeed = 1.60;

        // Priority 1 ranks above goals with larger numbers; the goal uses walkSpeed while the
        // player is farther off and sprintSpeed when the player is close.
        animal.goalSelector.addGoal(1, new AvoidEntityGoal<>(animal, Player.class, avoidRadius, walkSpeed, sprintSpeed));
        data.putBoolean(TAG_KEY, true);
    }

}
