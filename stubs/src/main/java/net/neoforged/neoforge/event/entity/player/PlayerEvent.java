// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    /** A new player entity replaces the original, on respawn or on leaving the End. */
    public static class Clone extends PlayerEvent {
        /**
         * The game's clone event also says whether a death caused it.
         */
        private final Player original;

        public Clone(Player newPlayer, Player original) {
            super(newPlayer);
            this.original = original;
        }

        public Player getOriginal() {
            return original;
        }
    }

    public static class ItemSmeltedEvent extends PlayerEvent {
        public ItemSmeltedEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        /**
         * The game's event also gives the dimension left.
         */
        private final ResourceKey<Level> to;

        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> to) {
            super(player);
            this.to = to;
        }

        public ResourceKey<Level> getTo() {
            return to;
        }
    }
}
