// Stand-in for the host's DamageSource: a damage type id with the entity that dealt it directly and the one behind it.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    // Which damage types belong to which damage type tag (by tag path).
    private static final Map<String, Set<String>> TAGS = Map.of(
            "is_fall", Set.of("fall", "stalagmite"),
            "is_fire", Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"),
            "is_projectile", Set.of("arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "thrown", "wither_skull"),
            "bypasses_invulnerability", Set.of("fell_out_of_world", "generic_kill"),
            "bypasses_armor", Set.of("fell_out_of_world", "generic_kill", "magic", "indirect_magic", "starve", "fall", "on_fire", "wither"));

    private final String type;
    private final Entity directEntity, causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(String type) { this(type, null, null); }

    public Entity getDirectEntity() { return directEntity; }
    // The entity responsible: the shooter for a projectile, else the attacker itself.
    public Entity m_7639_() { return causingEntity; }

    /**
     * Matches the tag's path against the fixed table, ignoring its registry; the game reads tag
     * members from data.
     */
    public boolean m_269533_(TagKey<DamageSource> tag) { return is(tag.location().getPath()); }
    public boolean is(String tagPath) { return TAGS.getOrDefault(tagPath, Set.of()).contains(type); }
    public boolean bypassesInvulnerability() { return is("bypasses_invulnerability"); }

    @Override
    public String toString() { return "DamageSource (" + type + ")"; }
}
