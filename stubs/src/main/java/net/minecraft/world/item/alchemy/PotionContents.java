// Plain stand-in for the host, not the real class.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor,
                             List<MobEffectInstance> customEffects, Optional<String> customName) {
}
