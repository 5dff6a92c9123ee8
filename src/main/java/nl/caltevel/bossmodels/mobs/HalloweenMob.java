/*
 * Drives every Halloween mob type through one monster class whose Kind selects its special
 * attacks. A special goal takes the next skill index, plays a 30-tick animation, fires the kind's
 * skill on tick 14 and then sets a random cooldown. Wraiths and ghosts also hold their distance
 * through a keep-range goal. The current animation is a synced integer set by animate and cleared
 * when actionTicks runs out, while animationAge counts up on both sides and restarts on each
 * change. Goblins also hoard one dropped item that returns with their loot on death.
 */
package nl.caltevel.bossmodels.mobs;

import java.util.EnumSet;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import nl.caltevel.bossmodels.content.GzContent;

public class HalloweenMob extends Monster {
    /**
     * Synced animation id: 0 idle, 1 melee, 2 special, 4 scavenge, as set in this class.
     */
    private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.m_135353_(HalloweenMob.class, EntityDataSerializers.f_135028_);
    public final HalloweenMobs.Kind kind;
    /**
     * cooldown starts at 60, so no special runs in the first 60 server ticks; actionTicks,
     * cooldown and scavengeCooldown are not saved with the mob.
     */
    private int actionTicks, cooldown = 60, skillIndex, scavengeCooldown = 100;
    /**
     * summoned marks a child spawned by summon, and usedSummon marks a mob that has already
     * summoned; either one blocks any further summon.
     */
    private boolean summoned, usedSummon;
    private ItemStack scavenged = ItemStack.f_41583_;
    public int animationAge;

    public HalloweenMob(EntityType<? extends Monster> type, Level level, HalloweenMobs.Kind kind) { super(type,level); this.kind=kind; this.f_21364_=5; }
    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(ACTION,0); }
    public int action() { return this.f_19804_.m_135370_(ACTION); }
    private void animate(int action,int duration) { this.f_19804_.m_135381_(ACTION,action); this.actionTicks=duration; }
    /**
     * Runs when the synced value changes, so each new animation starts from age 0.
     */
    @Override public void m_7350_(EntityDataAccessor<?> key) { super.m_7350_(key); if(ACTION.equals(key)) this.animationAge=0; }

    @Override protected void m_8099_() {
        // SpecialGoal and KeepRangeGoal both claim MOVE and LOOK, and the special's lower priority
        // number lets it take over from range keeping and melee while it runs.
        this.f_21345_.m_25352_(0,new FloatGoal(this)); this.f_21345_.m_25352_(1,new SpecialGoal()); this.f_21345_.m_25352_(2,new KeepRangeGoal());
        this.f_21345_.m_25352_(3,new MeleeAttackGoal(this,1.05,false)); this.f_21345_.m_25352_(5,new WaterAvoidingRandomStrollGoal(this,.8));
        this.f_21345_.m_25352_(6,new LookAtPlayerGoal(this,Player.class,8)); this.f_21345_.m_25352_(7,new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1,new HurtByTargetGoal(this)); this.f_21346_.m_25352_(2,new NearestAttackableTargetGoal<>(this,Player.class,true));
    }
    /**
     * Timers advance only off the client, and the animation returns to idle when actionTicks
     * reaches zero. An empty-handed goblin checks every 100 ticks within its box grown by 1.2. It
     * copies the first live item entity that passes the filters and is not a token, removes it and
     * stops scanning for that tick.
     */
    @Override public void m_8107_() { super.m_8107_(); this.animationAge++; if(this.m_9236_().f_46443_) return; if(this.cooldown>0) this.cooldown--; if(actionTicks>0&&--actionTicks==0) this.f_19804_.m_135381_(ACTION,0);
        // Goblins grab one nearby dropped item and keep it until they die
        if(kind==HalloweenMobs.Kind.GLOOM_GOBLIN&&scavenged.m_41619_()&&--scavengeCooldown<=0){ scavengeCooldown=100; for(ItemEntity item:this.m_9236_().m_6443_(ItemEntity.class,this.m_20191_().m_82400_(1.2),i->i.m_6084_()&&!i.m_32063_()&&!i.m_32055_().m_150930_(GzContent.ALL.get("halloween_token").get()))){ scavenged=item.m_32055_().m_41777_(); this.m_21530_(); item.m_146870_(); animate(4,12); return; } }
    }
    /**
     * Every melee swing plays the attack animation for 12 ticks before the normal attack runs.
     */
    @Override public boolean m_7327_(Entity target) { animate(1,12); return super.m_7327_(target); }
    /**
     * Drops 1 to 5 tokens, then the hoarded stack, which is cleared afterwards so it drops only
     * once.
     */
    @Override protected void m_7472_(DamageSource source,int looting,boolean recentlyHit) { super.m_7472_(source,looting,recentlyHit); this.m_19983_(new ItemStack(GzContent.ALL.get("halloween_token").get(),1+this.f_19796_.m_188503_(5))); if(!scavenged.m_41619_()){ this.m_19983_(scavenged); scavenged=ItemStack.f_41583_; } }
    /**
     * The scavenged stack is written only when present; on load it stays empty if the key is
     * missing.
     */
    @Override public void m_7380_(CompoundTag tag){ super.m_7380_(tag); tag.m_128379_("HalloweenSummoned",summoned); tag.m_128379_("HalloweenUsedSummon",usedSummon); tag.m_128405_("HalloweenSkill",skillIndex); if(!scavenged.m_41619_()) tag.m_128365_("ScavengedItem",scavenged.m_41739_(new CompoundTag())); }
    @Override public void m_7378_(CompoundTag tag){ super.m_7378_(tag); summoned=tag.m_128471_("HalloweenSummoned"); usedSummon=tag.m_128471_("HalloweenUsedSummon"); skillIndex=tag.m_128451_("HalloweenSkill"); if(tag.m_128441_("ScavengedItem")) scavenged=ItemStack.m_41712_(tag.m_128469_("ScavengedItem")); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12608_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }

    /**
     * The bolt starts 0.2 below eye height and aims at the target's eyes with inaccuracy 2; style
     * 1 flies at 0.7 instead of 1.
     */
    private void shoot(LivingEntity target,int style){ HalloweenProjectile projectile=new HalloweenProjectile(HalloweenMobs.PROJECTILE.get(),this.m_9236_()); projectile.m_5602_(this); projectile.style(style); projectile.m_6034_(m_20185_(),m_20188_()-.2,m_20189_()); Vec3 delta=target.m_146892_().m_82546_(projectile.m_20182_()); projectile.m_6686_(delta.f_82479_,delta.f_82480_,delta.f_82481_,style==1?.7f:1f,2); this.m_9236_().m_7967_(projectile); this.m_5496_(style==1?SoundEvents.f_12473_:SoundEvents.f_11862_,.65f,1); }
    /**
     * The direction is horizontal only and normalized, then scaled by speed with a 0.32 upward
     * hop.
     */
    private void lunge(LivingEntity target,double speed){ Vec3 d=target.m_20182_().m_82546_(m_20182_()).m_82542_(1,0,1).m_82541_(); m_20256_(d.m_82490_(speed).m_82520_(0,.32,0)); this.f_19812_=true; }
    // Summons at most once; summoned children never summon themselves
    private void summon(HalloweenMobs.Kind type,int count){ if(summoned||usedSummon) return; usedSummon=true; for(int i=0;i<count;i++){ HalloweenMob child=HalloweenMobs.TYPES.get(type).get().m_20615_(this.m_9236_()); if(child!=null){ child.m_7678_(m_20185_()+(i==0?-1.5:1.5),m_20186_(),m_20189_()+1.5,m_146908_(),0); if(this.m_9236_().m_45786_(child)){ child.summoned=true; child.usedSummon=true; child.m_6710_(m_5448_()); this.m_9236_().m_7967_(child); ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123762_,child.m_20185_(),child.m_20186_()+.5,child.m_20189_(),12,.4,.4,.4,.02); } } } }
    /**
     * index comes from the skill counter, so each kind cycles through its moves by remainder.
     */
    private void skill(LivingEntity target,int index){ ServerLevel world=(ServerLevel) this.m_9236_(); switch(kind){
        // An even index gives a ground slam that hits filtered players within 3 blocks (squared 9)
        // and in sight for 4 damage and 0.8 knockback; an odd index lunges.
        case ROTTING_BRUTE -> { if(index%2==0){ world.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,this.m_9236_().m_8055_(m_20183_().m_7495_())),m_20185_(),m_20186_()+.1,m_20189_(),70,2,.2,2,.15); this.m_5496_(SoundEvents.f_12057_,1,.7f); for(Player p:world.m_6443_(Player.class,this.m_20191_().m_82377_(3,1.2,3),p->!p.m_7500_()&&!p.m_5833_())) if(m_20280_(p)<=9&&m_142582_(p)){ p.m_6469_(m_269291_().m_269333_(this),4); p.m_147240_(.8,m_20185_()-p.m_20185_(),m_20189_()-p.m_20189_()); } } else { lunge(target,.9); } }
        case PUMPKIN_STALKER -> { if(index%2==0) lunge(target,.8); else shoot(target,1); }
        // Index 1, 4, 7 and so on summons 1 or 2 more hounds once; all later turns lunge.
        case INFECTED_HOUND -> { if(index%3==1&&!usedSummon&&!summoned) summon(this.kind,1+f_19796_.m_188503_(2)); else lunge(target,.9); }
        // Remainder 2 summons a ghost once. Remainder 1 drains 2 health within 8 blocks, heals 1
        // if the hit landed and draws a 12-point particle beam. Anything else shoots style 2,
        // including remainder 2 after summoning and remainder 1 out of range.
        case CURSED_WRAITH -> { if(index%4==2&&!usedSummon&&!summoned) summon(HalloweenMobs.Kind.RESTLESS_GHOST,1); else if(index%4==1&&m_20280_(target)<64&&m_142582_(target)){ if(target.m_6469_(m_269291_().m_269333_(this),2)) this.m_5634_(1); Vec3 d=target.m_146892_().m_82546_(m_146892_()); for(int i=0;i<12;i++){ Vec3 p=m_146892_().m_82549_(d.m_82490_(i/12.0)); world.m_8767_(ParticleTypes.f_123784_,p.f_82479_,p.f_82480_,p.f_82481_,2,.06,.06,.06,0); } } else shoot(target,2); }
        // Remainder 2 tries up to six random spots within 3 blocks sideways and 1 up, stopping at
        // the first true result; otherwise styles 4 and 3 alternate.
        case RESTLESS_GHOST -> { if(index%3==2) for(int i=0;i<6&&!this.m_20984_(m_20185_()+f_19796_.m_188503_(7)-3,m_20186_()+1,m_20189_()+f_19796_.m_188503_(7)-3,true);i++){} else shoot(target,index%3==1?4:3); }
        case GLOOM_GOBLIN -> shoot(target,5); } }

    /**
     * Starts only when cooldown is 0 and a live target is within 14 blocks (squared 196) and in
     * sight. It takes skillIndex and increments it, stops walking, runs at most 30 ticks and fires
     * the skill on tick 14. On stop it sets cooldown to 70–104 ticks for ghosts and wraiths or
     * 130–164 for others. If the victim dies before tick 14, the goal ends without firing but
     * still sets the cooldown.
     */
    private final class SpecialGoal extends Goal { private int age, index; private LivingEntity victim; SpecialGoal(){ this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); } @Override public boolean m_8036_(){ LivingEntity t=m_5448_(); return cooldown==0&&t!=null&&t.m_6084_()&&m_20280_(t)<196&&m_142582_(t);} @Override public boolean m_8045_(){ return age<30&&victim!=null&&victim.m_6084_(); } @Override public void m_8056_(){ age=0; victim=m_5448_(); index=skillIndex++; m_21573_().m_26573_(); animate(2,30); } @Override public void m_8037_(){ age++; if(victim==null) return; m_21563_().m_24960_(victim,30,30); if(age==14) skill(victim,index); } @Override public void m_8041_(){ cooldown=(kind==HalloweenMobs.Kind.RESTLESS_GHOST||kind==HalloweenMobs.Kind.CURSED_WRAITH?70:130)+f_19796_.m_188503_(35); victim=null; } @Override public boolean m_183429_(){ return true; } }
    /**
     * Active only for wraiths and ghosts, and repaths every 10 ticks. It chases if the target is
     * beyond 8 blocks or unseen and backs off to a point 3 blocks straight away when closer than
     * 4; a target 2 blocks east sends it 3 blocks west. Otherwise it stands still.
     */
    private final class KeepRangeGoal extends Goal { private int repath; KeepRangeGoal(){ this.m_7021_(EnumSet.of(Flag.MOVE,Flag.LOOK)); } @Override public boolean m_8036_(){ return (kind==HalloweenMobs.Kind.CURSED_WRAITH||kind==HalloweenMobs.Kind.RESTLESS_GHOST)&&m_5448_()!=null&&m_5448_().m_6084_(); } @Override public void m_8037_(){ LivingEntity t=m_5448_(); if(t==null) return; m_21563_().m_24960_(t,30,30); if(--repath>0) return; repath=10; if(m_20280_(t)>64||!m_142582_(t)) m_21573_().m_5624_(t,1); else if(m_20280_(t)<16){ Vec3 p=m_20182_().m_82549_(m_20182_().m_82546_(t.m_20182_()).m_82542_(1,0,1).m_82541_().m_82490_(3)); m_21573_().m_26519_(p.f_82479_,p.f_82480_,p.f_82481_,1); } else m_21573_().m_26573_(); } @Override public void m_8041_(){ m_21573_().m_26573_(); } }
}
