/*
 * A throwable projectile whose behaviour is chosen by a synced integer style. The style picks the
 * shown item, the particle, the float override, the direct-hit damage and, for style 1, a blast on
 * impact. Damage and removal run only where m_9236_().f_46443_ is false; particles spawn only
 * where it is true. HalloweenMob entities are excluded from every hit. Loading goes back through
 * style, so the item is restored as well.
 */
package nl.caltevel.bossmodels.mobs;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class HalloweenProjectile extends ThrowableItemProjectile {
    private static final EntityDataAccessor<Integer> STYLE=SynchedEntityData.m_135353_(HalloweenProjectile.class,EntityDataSerializers.f_135028_);
    public HalloweenProjectile(EntityType<? extends HalloweenProjectile> type,Level level){super(type,level);}
    @Override protected void m_8097_(){super.m_8097_();f_19804_.m_135372_(STYLE,0);}
    /**
     * Sets the synced value and the item together; styles 1 and 5 get their own items, and every
     * other value falls back to the item m_7881_ returns.
     */
    public void style(int style){f_19804_.m_135381_(STYLE,style);m_37446_(new ItemStack(style==1?Items.f_42047_:style==5?Items.f_42484_:Items.f_42584_));}
    @Override protected Item m_7881_(){return Items.f_42584_;}
    /**
     * Only style 1 gets a non-zero value.
     */
    @Override protected float m_7139_(){return f_19804_.m_135370_(STYLE)==1?0.018f:0f;}
    /**
     * Where the flag is false, m_146870_ runs once f_19797_ passes 70, which ends the projectile
     * even without a hit. Where it is true, one particle is spawned per call: styles 1, 2 and 5
     * each have their own type, and the rest share one.
     */
    @Override public void m_8119_(){super.m_8119_();if(!m_9236_().f_46443_&&f_19797_>70)m_146870_();if(m_9236_().f_46443_){int s=f_19804_.m_135370_(STYLE);m_9236_().m_7106_(s==1?ParticleTypes.f_123744_:s==2?ParticleTypes.f_123784_:s==5?ParticleTypes.f_123797_:ParticleTypes.f_123745_,m_20185_(),m_20186_(),m_20189_(),0,0,0);}}
    /**
     * Style 1 does no direct damage and relies on the blast in m_6532_. Style 2 deals 3 and the
     * others deal 2. Because && short-circuits, the 50-tick effect at amplifier 0 is added only
     * for style 4, and only when the damage call returned true.
     */
    @Override protected void m_5790_(EntityHitResult hit){super.m_5790_(hit);if(m_9236_().f_46443_||!(m_19749_() instanceof LivingEntity owner))return;if(hit.m_82443_()instanceof LivingEntity target&&target!=owner&&!(target instanceof HalloweenMob)){int s=f_19804_.m_135370_(STYLE);if(s!=1&&target.m_6469_(m_269291_().m_269390_(this,owner),s==2?3f:2f)&&s==4)target.m_7292_(new MobEffectInstance(MobEffects.f_19597_,50,0));}}
    /**
     * Rejects HalloweenMob targets on top of whatever the superclass check rejects.
     */
    @Override protected boolean m_5603_(Entity target){return super.m_5603_(target)&&!(target instanceof HalloweenMob);}
    /**
     * With style 1 and a living owner, each living entity in the box grown by 2, except the owner
     * and HalloweenMobs, takes 4 damage if its m_20280_ is at most 4 and the ray is clear. The
     * particle and sound belong to this branch only. Removal follows for every style.
     */
    @Override protected void m_6532_(HitResult result){super.m_6532_(result);if(m_9236_().f_46443_)return;if(f_19804_.m_135370_(STYLE)==1&&m_19749_() instanceof LivingEntity owner){for(LivingEntity target:m_9236_().m_6443_(LivingEntity.class,m_20191_().m_82400_(2),e->e!=owner&&!(e instanceof HalloweenMob)))if(m_20280_(target)<=4&&hasLineOfSight(target))target.m_6469_(m_269291_().m_269390_(this,owner),4f);((ServerLevel)m_9236_()).m_8767_(ParticleTypes.f_123813_,m_20185_(),m_20186_(),m_20189_(),1,0,0,0,0);m_5496_(SoundEvents.f_11913_,.6f,1.4f);}m_146870_();}
    /**
     * Casts a ray from the projectile to the target's m_82399_ point against block colliders,
     * ignoring fluids; MISS means no block lies between them.
     */
    private boolean hasLineOfSight(Entity target){return m_9236_().m_45547_(new ClipContext(m_20182_(),target.m_20191_().m_82399_(),ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,this)).m_6662_()==HitResult.Type.MISS;}
    @Override public void m_7380_(CompoundTag tag){super.m_7380_(tag);tag.m_128405_("HalloweenStyle",f_19804_.m_135370_(STYLE));}
    @Override public void m_7378_(CompoundTag tag){super.m_7378_(tag);style(tag.m_128451_("HalloweenStyle"));}
    @Override public Packet<ClientGamePacketListener> m_5654_(){return NetworkHooks.getEntitySpawningPacket(this);}}
