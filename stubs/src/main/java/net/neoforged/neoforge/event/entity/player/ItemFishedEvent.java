// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.neoforged.bus.api.ICancellableEvent;

/** The player reeled in a catch with this hook. */
public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final FishingHook hook;

    public ItemFishedEvent(Player player, FishingHook hook) {
        super(player);
        this.hook = hook;
    }

    public FishingHook getHookEntity() {
        return hook;
    }
}
