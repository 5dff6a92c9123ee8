/*
 * Registers one monster entity type and one spawn egg per Kind, plus a shared projectile type, all
 * in the static initializer. Each kind's values feed its entity type, its egg colours and its
 * attributes. register attaches ENTITIES to the bus and adds the listener that reads TYPES;
 * calling it first initializes the class, so TYPES is already full.
 */
package nl.caltevel.bossmodels.mobs;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import nl.caltevel.bossmodels.content.GzContent;

public final class HalloweenMobs {
    /**
     * Health, damage and speed become attribute values in attributes, width and height go to the
     * entity builder, and the two colours go to the spawn egg.
     */
    public enum Kind { ROTTING_BRUTE(60,6,.23f,1.1f,2.55f,0x53493A,0x919775),PUMPKIN_STALKER(30,4,.3f,.75f,2.35f,0x29251B,0xEE781A),INFECTED_HOUND(20,3,.34f,.85f,1.15f,0x662B2B,0xD6C4A0),CURSED_WRAITH(26,3,.25,.7f,2.25f,0x16161E,0xB52936),RESTLESS_GHOST(16,2,.27f,.65f,1.55f,0xAACBDA,0x47CAFA),GLOOM_GOBLIN(18,3,.32f,.65f,1.4f,0x4A6228,0x765334);
        public final double health,damage,speed;public final float width,height;final int primary,secondary;Kind(double health,double damage,double speed,float width,float height,int primary,int secondary){this.health=health;this.damage=damage;this.speed=speed;this.width=width;this.height=height;this.primary=primary;this.secondary=secondary;}
        /**
         * Locale.ROOT keeps the result independent of the default locale; ROTTING_BRUTE gives
         * rotting_brute, used for the registry name and the egg id rotting_brute_spawn_egg.
         */
        public String id(){return name().toLowerCase(Locale.ROOT);} }
    public static final DeferredRegister<EntityType<?>> ENTITIES=DeferredRegister.create(Registries.f_256939_,"caltevel_bossmodels");
    /**
     * The egg supplier captures the same RegistryObject, so the egg resolves its entity type only
     * when the item is built.
     */
    public static final Map<Kind,RegistryObject<EntityType<HalloweenMob>>> TYPES=new EnumMap<>(Kind.class);public static final RegistryObject<EntityType<HalloweenProjectile>> PROJECTILE;
    // every kind gets its own entity type plus a matching spawn egg item
    static{for(Kind k:Kind.values()){RegistryObject<EntityType<HalloweenMob>> t=ENTITIES.register(k.id(),()->EntityType.Builder.m_20704_((type,w)->new HalloweenMob(type,w,k),MobCategory.MONSTER).m_20699_(k.width,k.height).m_20702_(8).m_20712_("caltevel_bossmodels:"+k.id()));TYPES.put(k,t);String egg=k.id()+"_spawn_egg";GzContent.ALL.put(egg,GzContent.ITEMS.register(egg,()->new ForgeSpawnEggItem(t,k.primary,k.secondary,new Item.Properties())));}
        // Set inside the same static block because the final field must be assigned during class
        // initialization.
        PROJECTILE=ENTITIES.register("halloween_mob_projectile",()->EntityType.Builder.<HalloweenProjectile>m_20704_(HalloweenProjectile::new,MobCategory.MISC).m_20699_(.25f,.25f).m_20702_(6).m_20717_(2).m_20712_("caltevel_bossmodels:halloween_mob_projectile"));}
    /**
     * Without ENTITIES.register(bus) no entry would be created, and t.get() in attributes would
     * have nothing to resolve.
     */
    public static void register(IEventBus bus){ENTITIES.register(bus);bus.addListener(HalloweenMobs::attributes);}
    /**
     * Every kind gets its own health, damage and speed, a fixed 24, and two further values that
     * are 4 and 0.4 for ROTTING_BRUTE and 0 for all others.
     */
    private static void attributes(EntityAttributeCreationEvent e){TYPES.forEach((k,t)->e.put(t.get(),Monster.m_33035_().m_22268_(Attributes.f_22276_,k.health).m_22268_(Attributes.f_22281_,k.damage).m_22268_(Attributes.f_22279_,k.speed).m_22268_(Attributes.f_22277_,24).m_22268_(Attributes.f_22284_,k==Kind.ROTTING_BRUTE?4:0).m_22268_(Attributes.f_22278_,k==Kind.ROTTING_BRUTE?.4:0).m_22265_()));}
    private HalloweenMobs(){}}
