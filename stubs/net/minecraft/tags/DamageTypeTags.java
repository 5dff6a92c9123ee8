// Stand-in for the host's DamageTypeTags: the damage type tags the mod checks a damage source against.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public class DamageTypeTags {
    // The fall-grace check uses the first, the fire damage multiplier the second.
    public static final TagKey<DamageSource> f_268549_ = create("is_fall");
    public static final TagKey<DamageSource> f_268745_ = create("is_fire");

    private static TagKey<DamageSource> create(String name) {
        return TagKey.create(new ResourceLocation("minecraft", "damage_type"), new ResourceLocation("minecraft", name));
    }
}
