// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** A player threw an item; the host adds the item entity to the level unless it is cancelled. */
public class ItemTossEvent extends EntityEvent implements ICancellableEvent {
    public ItemTossEvent(ItemEntity item) {
        super(item);
    }

    @Override
    public ItemEntity getEntity() {
        return (ItemEntity) super.getEntity();
    }
}
