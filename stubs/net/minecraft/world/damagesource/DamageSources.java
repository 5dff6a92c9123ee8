// Stand-in for the host's DamageSources: makes the damage sources of each vanilla damage type.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource source(String type) { return new DamageSource(type); }
    public DamageSource source(String type, Entity direct, Entity causing) { return new DamageSource(type, direct, causing); }

    /**
     * Each call makes a new source, where the host returns one cached instance for these.
     */
    public DamageSource generic() { return source("generic"); }
    public DamageSource fall() { return source("fall"); }
    public DamageSource m_269333_(LivingEntity attacker) { return source("mob_attack", attacker, attacker); }
    public DamageSource playerAttack(Player attacker) { return source("player_attack", attacker, attacker); }
    public DamageSource m_269390_(Entity projectile, Entity thrower) { return source("thrown", projectile, thrower); }
    public DamageSource m_269104_(Entity projectile, LivingEntity shooter) { return source("mob_projectile", projectile, shooter); }
}
