// Stand-in for the host's DefaultAttributes: the attribute supplier of each living entity kind (vanilla ones here, mod ones put by the host from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.f_20501_, Zombie.createAttributes().m_22265_());
        put(EntityType.f_20518_, Ravager.createAttributes().m_22265_());
        put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_());
        put(EntityType.PLAYER, Player.createAttributes().m_22265_());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    // A kind with no supplier gets the plain living attributes.
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        return supplier != null ? supplier : LivingEntity.m_21183_().m_22265_();
    }

    private DefaultAttributes() { }
}
