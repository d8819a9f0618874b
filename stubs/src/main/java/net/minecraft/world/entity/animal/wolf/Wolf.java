// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends Animal {
    private boolean tame;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /**
     * Ignores the player, while the game also records the owner.
     */
    public void tame(Player player) {
        tame = true;
    }

    public boolean isTame() {
        return tame;
    }
}
