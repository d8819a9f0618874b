// Plain stand-in for the host, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** What hurt: a damage type, the entity that hit directly and the entity behind it. */
public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> other) {
        return type == other;
    }

    public boolean is(TagKey<DamageType> tag) {
        return tag.contains(type);
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public Entity getEntity() {
        return causingEntity;
    }
}
