/*
 * Runs a configurable three-stage boss built on a ravager, with every piece of per-boss state kept
 * in tagged persistent data so it survives saving and reloading. spawn tags the entity and applies
 * stage 1. tick then keeps the stage health in line and advances the stage as health falls. It
 * also runs dashes and combo follow-ups, and every 10 ticks it picks a target and at most one
 * attack, gated by per-attack cooldowns and a shared next-attack time. The remaining handlers cap
 * boss damage to players, scale damage the boss takes, resolve spit hits, and pay out tokens once
 * on death.
 */
package nl.caltevel.bossmodels.server;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nl.caltevel.bossmodels.content.GzContent;
import nl.caltevel.bossmodels.content.PatientZeroContent;
import nl.caltevel.bossmodels.content.PatientZeroHealth;
import nl.caltevel.bossmodels.network.BossNetwork;

/**
 * No instance or mutable static fields exist, so any number of bosses can run at once, each
 * keeping its own tags.
 */
public final class PatientZero {
    /**
     * KEY marks a boss, OWNER holds a minion's boss UUID, and SPIT marks projectiles from the spit
     * attack; all three are persistent-data keys.
     */
    private static final String KEY="GZPatientZeroEvent"; private static final String OWNER="GZPatientZeroOwner"; private static final String SPIT="GZPatientZeroSpit";
    /**
     * target is the filter for every player query here (detection, dash, melee, spit), so a player
     * failing any of its three checks is never chosen or hit.
     */
    public static boolean isBoss(LivingEntity e){return e.getPersistentData().m_128471_(KEY);} private static boolean target(Player p){return p.m_6084_()&&!p.m_7500_()&&!p.m_5833_();}
    /**
     * A missing attribute instance is skipped silently, so an entity lacking one of the stage
     * attributes still takes the rest.
     */
    private static void attribute(LivingEntity e, Attribute a, double value){AttributeInstance i=e.m_21051_(a);if(i!=null)i.m_22100_(value);}
    /**
     * Every failure path returns 0 and only a fully added boss returns 1.
     */
    public static int spawn(ServerPlayer player){if(!PatientZeroContent.boss().enabled){player.m_213846_(Component.m_237113_("Patient Zero is disabled in its config."));return 0;}
        // The offset is the look direction scaled by (5,0,5), which drops the vertical part, so
        // the boss appears five-ish blocks ahead at the player's height. Its yaw is the player's
        // plus 180, so it faces the player. The space check runs after positioning and aborts
        // before anything is added.
        Ravager boss=EntityType.f_20518_.m_20615_(player.m_284548_());if(boss==null)return 0; Vec3 at=player.m_20182_().m_82549_(player.m_20154_().m_82542_(5,0,5)); boss.m_7678_(at.f_82479_,at.f_82480_,at.f_82481_,player.m_146908_()+180,0); boss.m_21530_(); if(!player.m_284548_().m_45786_(boss)){player.m_213846_(Component.m_237113_("Not enough space ahead to spawn Patient Zero."));return 0;}
        // The tags are written before the entity is added, so its first tick already sees stage 1.
        // The attach message is sent only once adding succeeds.
        boss.getPersistentData().m_128379_(KEY,true); boss.getPersistentData().m_128405_("PZStage",1); boss.getPersistentData().m_128359_(BossBridge.MODEL_KEY,"patient_zero_event_stage1"); applyStage(boss,1,true); if(!player.m_284548_().m_7967_(boss))return 0; BossNetwork.sendAttachTracking(boss,"patient_zero_event_stage1"); player.m_213846_(Component.m_237113_("Patient Zero spawned. UUID="+boss.m_20148_())); return 1;
    }
    /**
     * f is the health fraction to carry over; full forces 1. For example, 300 of 600 moving to a
     * stage 2 configured at 900 keeps half and becomes 450. Stage 3 gets a 15% speed bonus.
     * Knockback resistance is clamped to 0..1 and detection to 1..96. The last attribute is forced
     * to 0, while the title shows the stage subtitle.
     */
    private static void applyStage(LivingEntity e,int stage,boolean full){PatientZeroContent.BossSettings c=PatientZeroContent.boss(); double f=full?1:e.m_21223_()/e.m_21233_(); PatientZeroHealth.ensure(e); attribute(e,Attributes.f_22276_,stage==1?c.health:stage==2?c.stage2Health:c.stage3Health); e.m_21153_((float)(f*e.m_21233_())); attribute(e,Attributes.f_22279_,Math.max(0,c.movementSpeed)*(stage==3?1.15:1)); attribute(e,Attributes.f_22284_,Math.max(0,c.armor)); attribute(e,Attributes.f_22278_,Math.max(0,Math.min(1,c.knockbackResistance))); attribute(e,Attributes.f_22277_,Math.max(1,Math.min(96,c.detectionRange))); attribute(e,Attributes.f_22281_,0); e.m_6593_(Component.m_237113_("§4§lPatient Zero §7— "+(stage==1?"The Host":stage==2?"The Mutation":"The Source"))); e.m_20340_(true);}
    /**
     * Any stage other than 1 or 2, including 0 or values above 3, falls through to stage3Health.
     */
    private static double stageHealth(int stage){
        PatientZeroContent.BossSettings c=PatientZeroContent.boss(); return stage==1?c.health:stage==2?c.stage2Health:c.stage3Health;
    }

    // Restores the stored health fraction after the boss is loaded, since max health is reset to the stage value.
    @SubscribeEvent public static void loaded(EntityJoinLevelEvent event){if(event.getLevel().f_46443_||!(event.getEntity() instanceof LivingEntity boss)||!isBoss(boss))return;CompoundTag d=boss.getPersistentData();double ratio=d.m_128441_("PZHealthFraction073")?d.m_128459_("PZHealthFraction073"):boss.m_21223_()/boss.m_21233_();PatientZeroHealth.ensure(boss);attribute(boss,Attributes.f_22276_,stageHealth(Math.max(1,d.m_128451_("PZStage"))));boss.m_21153_((float)(Math.max(0,Math.min(1,ratio))*boss.m_21233_()));}
    /**
     * Each step below depends on the ones before it. Client levels leave at once. Minion entities
     * take their own branch and never reach boss logic. Stage sync and advance happen before the
     * fraction is saved, so a reload restores post-transition health.
     */
    @SubscribeEvent public static void tick(LivingEvent.LivingTickEvent event){LivingEntity boss=event.getEntity();if(!(boss.m_9236_() instanceof ServerLevel level))return;CompoundTag d=boss.getPersistentData();
        // Minions despawn when their owner is gone or after 2400 ticks.
        if(d.m_128403_(OWNER)){if(boss.f_19797_%100==0){Entity owner=level.m_8791_(d.m_128342_(OWNER));if(owner==null||!owner.m_6084_()||boss.f_19797_>2400)boss.m_146870_();}return;}
        // If the stage attribute drifts from stageHealth, for instance after a config change, it
        // is reset and the old fraction is reapplied. The stage only rises (next>stage), and it
        // can jump from 1 to 3. With thresholds 66 and 33, 50% gives 2 and 20% gives 3. Healing
        // never reverts a stage.
        if(!isBoss(boss)||!boss.m_6084_()||!PatientZeroContent.boss().enabled)return;PatientZeroContent.BossSettings c=PatientZeroContent.boss();int stage=Math.max(1,d.m_128451_("PZStage"));double previouslyCommittedFraction=boss.m_21223_()/boss.m_21233_();PatientZeroHealth.ensure(boss);AttributeInstance maximum=boss.m_21051_(Attributes.f_22276_);if(maximum!=null&&maximum.m_22115_()!=stageHealth(stage)){maximum.m_22100_(stageHealth(stage));boss.m_21153_((float)(previouslyCommittedFraction*boss.m_21233_()));}double pct=100.0F*boss.m_21223_()/boss.m_21233_();int next=pct<=c.phase3AtPercent?3:pct<=c.phase2AtPercent?2:1; if(next>stage){stage=next;d.m_128405_("PZStage",stage);applyStage(boss,stage,false);String model="patient_zero_event_stage"+stage;d.m_128359_(BossBridge.MODEL_KEY,model);BossNetwork.sendAttachTracking(boss,model);level.m_8767_(ParticleTypes.f_123784_,boss.m_20185_(),boss.m_20186_()+1,boss.m_20189_(),90,1.5,1.5,1.5,.1);level.m_5594_(null,boss.m_20183_(),SoundEvents.f_12616_,SoundSource.HOSTILE,1.4F,.6F);}
        // This fraction is what loaded reads back, so it must be refreshed every tick.
        long now=level.m_46467_();d.m_128347_("PZHealthFraction073",boss.m_21223_()/boss.m_21233_());
        // A true result from the special-attack tick skips dashes, combos, targeting and new
        // attacks for this tick.
        if(PatientZeroSpecialAttacks.tick(level,boss,now))return;
        // Dash movement: players in the path are hit at most once every 12 ticks.
        if(d.m_128454_("PZMotionUntil")>now){Vec3 v=new Vec3(d.m_128459_("PZDX"),0,d.m_128459_("PZDZ"));boss.m_20334_(v.f_82479_,boss.m_20184_().f_82480_,v.f_82481_);boss.f_19864_=true;if(now%4L==0)for(Player p:level.m_6443_(Player.class,boss.m_20191_().m_82400_(.7),PatientZero::target)){String hit="PZHit"+p.m_20148_();if(d.m_128454_(hit)<=now){p.m_6469_(boss.m_269291_().m_269333_(boss),(float)d.m_128459_("PZMotionDamage"));d.m_128356_(hit,now+12L);}}}
        // Case 0 sets two follow-ups 12 ticks apart, so one melee combo hits at now, now+12 and
        // now+24. Each follow-up uses the current config's range and damage.
        if(d.m_128451_("PZComboLeft")>0&&now>=d.m_128454_("PZComboAt")){hitNearby(level,boss,c.meleeCombo.range,c.meleeCombo.damage);d.m_128405_("PZComboLeft",d.m_128451_("PZComboLeft")-1);d.m_128356_("PZComboAt",now+12L);}
        // Targeting runs every 10 ticks of entity age. The score is stored threat minus
        // distance×0.001, so distance only breaks near-ties: one threat point outweighs 1000
        // blocks. Pathing starts only when the navigation check passes. The shared PZNextAttack
        // gate comes after retargeting, so the boss still follows players while waiting.
        if(boss.f_19797_%10!=0)return;List<Player>players=level.m_6443_(Player.class,boss.m_20191_().m_82400_(Math.max(1,Math.min(96,c.detectionRange))),PatientZero::target);if(players.isEmpty())return;Player p=players.stream().max(Comparator.comparingDouble(pl->d.m_128459_("PZThreat"+pl.m_20148_())-boss.m_20270_(pl)*.001)).orElse(players.get(0));if(boss instanceof Mob mob){mob.m_6710_(p);if(mob.m_21573_().m_26571_())mob.m_21573_().m_5624_(p,1);}if(now<d.m_128454_("PZNextAttack"))return;
        // The start index is random over the stage's attack count (3, 6 or 7). From stage 2, slam
        // (3) and grab (4) are tried first, in an order set by PZLastSpecial. One of them becomes
        // the start when it is off cooldown and some player is in its range with line of sight.
        int start=boss.m_217043_().m_188503_(stage==1?3:stage==2?6:7);if(stage>=2){int preferred=d.m_128451_("PZLastSpecial")==3?4:3;for(int attack:new int[]{preferred,preferred==3?4:3}){PatientZeroContent.Attack switchableAttack=attack==3?c.groundSlam:c.tentacleGrab;if(now>=d.m_128454_("PZCD"+attack)&&players.stream().anyMatch(pl->pl.m_20270_(boss)<=switchableAttack.range&&boss.m_142582_(pl))){start=attack;break;}}}
        // Attacks are tried in wrapped order from start, and the first that passes wins. For stage
        // 2 with start 4, the order is 4,5,0,1,2,3. Slam and grab pick the nearest visible player
        // in range, while the rest use the threat target p. Only summon (5) skips line of sight.
        // Negative ranges count as 0.
        for(int j=0;j<(stage==1?3:stage==2?6:7);j++){int a=(start+j)%(stage==1?3:stage==2?6:7);PatientZeroContent.Attack cfg=a==0?c.meleeCombo:a==1?c.lunge:a==2?c.spit:a==3?c.groundSlam:a==4?c.tentacleGrab:a==5?c.summonHordes:c.enragedRush;Player selectedPlayer=p;if(a==3||a==4)selectedPlayer=players.stream().filter(player->player.m_20270_(boss)<=cfg.range&&boss.m_142582_(player)).min(Comparator.comparingDouble(boss::m_20280_)).orElse(null);if(selectedPlayer==null||now<d.m_128454_("PZCD"+a)||selectedPlayer.m_20270_(boss)>Math.max(0,cfg.range)||(a!=5&&!boss.m_142582_(selectedPlayer)))continue;animate(boss,a,now);
            // Dashes store only the X and Z of a normalized vector toward p. This is 0.95 blocks
            // per tick for lunge over 10 ticks and 1.15 for rush over 18, so vertical motion is
            // left to the game during the dash.
            switch(a){case 0->{hitNearby(level,boss,cfg.range,cfg.damage);d.m_128405_("PZComboLeft",2);d.m_128356_("PZComboAt",now+12L);}case 1,6->{Vec3 dash=p.m_20182_().m_82546_(boss.m_20182_()).m_82541_().m_82490_(a==1?.95:1.15);d.m_128347_("PZDX",dash.f_82479_);d.m_128347_("PZDZ",dash.f_82481_);d.m_128347_("PZMotionDamage",Math.max(0,cfg.damage));d.m_128356_("PZMotionUntil",now+(a==1?10:18));}
            // The spit is launched from 0.25 below eye height toward p's eyes at speed 1.25 and
            // spread 1. The SPIT tag is what lets impact recognise it.
            case 2->{Snowball s=new Snowball(level,boss);s.m_37446_(new ItemStack(Items.f_42518_));s.m_6034_(boss.m_20185_(),boss.m_20188_()-.25,boss.m_20189_());Vec3 v=p.m_146892_().m_82546_(s.m_20182_());s.m_6686_(v.f_82479_,v.f_82480_,v.f_82481_,1.25F,1);s.getPersistentData().m_128379_(SPIT,true);level.m_7967_(s);}case 3->PatientZeroSpecialAttacks.startSlam(boss,now);case 4->PatientZeroSpecialAttacks.startGrab(boss,selectedPlayer,now);case 5->summon(level,boss,p);default->{}}
            // The cooldown is seconds×20 ticks, ×0.7 in stage 3, with a minimum of 20. For
            // example, 10 s in stage 3 gives 140 ticks. The break ensures only one attack starts
            // per cycle.
            double cooldownMultiplier=stage==3?.7:1;d.m_128356_("PZCD"+a,now+Math.max(20,(long)(cfg.cooldownSeconds*20L*cooldownMultiplier)));d.m_128356_("PZNextAttack",now+(stage==3?30:40));break;}
    }
    /**
     * Index 6 and any unexpected index map to enraged_rush. The timestamp is never below 1.
     */
    private static void animate(LivingEntity boss,int attack,long now){BossNetwork.sendAnimationTracking(boss,attack==0?"melee_combo":attack==1?"lunge":attack==2?"spit":attack==3?"ground_slam":attack==4?"tentacle_grab":attack==5?"summon_hordes":"enraged_rush",Math.max(1,now));}
    /**
     * The search box is clamped to 32, but the distance test uses the raw range, so larger ranges
     * still stop at the box. The sound plays even when nobody is hit.
     */
    private static void hitNearby(ServerLevel level,LivingEntity boss,double range,double damage){for(Player p:level.m_6443_(Player.class,boss.m_20191_().m_82400_(Math.max(0,Math.min(32,range))),PatientZero::target))if(p.m_20270_(boss)<=range&&boss.m_142582_(p))p.m_6469_(boss.m_269291_().m_269333_(boss),(float)Math.max(0,damage));level.m_5594_(null,boss.m_20183_(),SoundEvents.f_12317_,SoundSource.HOSTILE,1,.6F);}
    /**
     * Spawned count is min(cap − existing, random in [min,max]). For example, min 2, max 5, cap 8
     * and 6 existing give 2. A negative result spawns nothing. Zombies sit evenly on a radius-3
     * ring, and spots failing the space check are skipped, so fewer may appear. The OWNER tag
     * drives the despawn branch in tick.
     */
    private static void summon(ServerLevel level,LivingEntity boss,Player target){PatientZeroContent.BossSettings c=PatientZeroContent.boss();int existing=level.m_6443_(Zombie.class,boss.m_20191_().m_82400_(64),z->z.getPersistentData().m_128403_(OWNER)&&boss.m_20148_().equals(z.getPersistentData().m_128342_(OWNER))).size();int minimum=Math.max(0,Math.min(24,c.minionsMin));int maximumSpawn=Math.max(minimum,Math.min(24,c.minionsMax));int count=Math.min(Math.max(0,Math.min(24,c.maximumMinions)-existing),minimum+boss.m_217043_().m_188503_(maximumSpawn-minimum+1));for(int i=0;i<count;i++){Zombie z=EntityType.f_20501_.m_20615_(level);if(z==null)continue;double a=2*Math.PI*i/Math.max(1,count);z.m_7678_(boss.m_20185_()+3*Math.cos(a),boss.m_20186_(),boss.m_20189_()+3*Math.sin(a),0,0);if(!level.m_45786_(z))continue;z.getPersistentData().m_128362_(OWNER,boss.m_20148_());z.m_6593_(Component.m_237113_("§4Source Infected"));z.m_6710_(target);level.m_7967_(z);}}
    /**
     * Damage and infection apply only to an eligible player hit by a living shooter, and the
     * infection runs infectionSeconds×20 ticks at amplifier 0. Particles appear on any spit
     * impact. The event is not canceled.
     */
    @SubscribeEvent public static void impact(ProjectileImpactEvent event){if(!(event.getProjectile() instanceof Snowball s)||!s.getPersistentData().m_128471_(SPIT)||!(s.m_9236_() instanceof ServerLevel level))return;if(event.getRayTraceResult() instanceof EntityHitResult h&&h.m_82443_() instanceof Player p&&target(p)&&s.m_19749_() instanceof LivingEntity shooter){PatientZeroContent.BossSettings c=PatientZeroContent.boss();p.m_6469_(shooter.m_269291_().m_269104_(s,shooter),(float)Math.max(0,c.spit.damage));p.m_7292_(new MobEffectInstance(MobEffects.f_19597_,Math.max(0,c.infectionSeconds)*20,0));}level.m_8767_(ParticleTypes.f_123763_,s.m_20185_(),s.m_20186_(),s.m_20189_(),14,.3,.3,.3,.02);}
    // Caps boss damage to players per hit and per 20-tick window; scales damage to the boss by its actual versus configured max health.
    @SubscribeEvent public static void hurt(LivingHurtEvent event){if(event.getEntity() instanceof Player player&&!player.m_9236_().f_46443_){long now=player.m_9236_().m_46467_();CompoundTag playerData=player.getPersistentData();if(event.getSource().m_269533_(DamageTypeTags.f_268549_)&&playerData.m_128454_("PZFallGrace")>now){playerData.m_128473_("PZFallGrace");event.setCanceled(true);return;}if(event.getSource().m_7639_() instanceof LivingEntity attacker&&isBoss(attacker)){PatientZeroContent.BossSettings combatSettings=PatientZeroContent.boss();if(now>=playerData.m_128454_("PZDamageWindowEnd")||now<playerData.m_128454_("PZDamageWindowEnd")-20L){playerData.m_128356_("PZDamageWindowEnd",now+20L);playerData.m_128350_("PZDamageTaken",0.0F);}float remaining=(float)Math.max(0,combatSettings.maxDamagePerSecond-playerData.m_128457_("PZDamageTaken"));float allowed=Math.min(event.getAmount(),Math.min((float)Math.max(0,combatSettings.maxDamagePerHit),remaining));if(allowed<=0){event.setCanceled(true);return;}playerData.m_128350_("PZDamageTaken",playerData.m_128457_("PZDamageTaken")+allowed);event.setAmount(allowed);}}
        // This boss half is reached for every entity after the player half. Damage sharing the tag
        // used by the player grace check is canceled, and the fire-tagged kind is multiplied. Each
        // hit is then scaled by actual over configured max, so if the actual max is 1200 against a
        // configured 600, hits double. Threat is added per attacker UUID using the final amount,
        // which tick's targeting reads.
        LivingEntity e=event.getEntity();if(!isBoss(e)||e.m_9236_().f_46443_)return;if(event.getSource().m_269533_(DamageTypeTags.f_268549_)){event.setCanceled(true);return;}if(event.getSource().m_269533_(DamageTypeTags.f_268745_))event.setAmount(event.getAmount()*(float)Math.max(0,PatientZeroContent.boss().fireDamageMultiplier));PatientZeroContent.BossSettings c=PatientZeroContent.boss();int stage=Math.max(1,e.getPersistentData().m_128451_("PZStage"));double configured=stage==1?c.health:stage==2?c.stage2Health:c.stage3Health;event.setAmount(event.getAmount()*(float)(e.m_21233_()/Math.max(1,configured)));if(event.getSource().m_7639_() instanceof Player p){String k="PZThreat"+p.m_20148_();e.getPersistentData().m_128347_(k,e.getPersistentData().m_128459_(k)+event.getAmount());}}
    /**
     * Only this one effect is refused to bosses; every other effect passes.
     */
    @SubscribeEvent public static void effect(MobEffectEvent.Applicable event){if(isBoss(event.getEntity())&&event.getEffectInstance().m_19544_()==MobEffects.f_19614_)event.setResult(Event.Result.DENY);}
    /**
     * Lowest priority lets earlier handlers cancel the death first. PZPaid blocks a second payout
     * if death fires again. Tokens drop in stacks of at most 64, so 150 becomes 64, 64 and 22.
     * Owned zombies within 96 blocks are discarded.
     */
    @SubscribeEvent(priority=EventPriority.LOWEST) public static void death(LivingDeathEvent event){LivingEntity e=event.getEntity();if(!isBoss(e)||!(e.m_9236_() instanceof ServerLevel level)||e.getPersistentData().m_128471_("PZPaid"))return;e.getPersistentData().m_128379_("PZPaid",true);PatientZeroContent.BossSettings c=PatientZeroContent.boss();int minimum=Math.max(0,Math.min(4096,c.tokensMin));int maximum=Math.max(minimum,Math.min(4096,c.tokensMax));int count=minimum+e.m_217043_().m_188503_(maximum-minimum+1);while(count>0){int amount=Math.min(64,count);e.m_19983_(new ItemStack(GzContent.ALL.get("patient_zero_token").get(),amount));count-=amount;}for(Zombie z:level.m_6443_(Zombie.class,e.m_20191_().m_82400_(96),x->x.getPersistentData().m_128403_(OWNER)&&e.m_20148_().equals(x.getPersistentData().m_128342_(OWNER))))z.m_146870_();}
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private PatientZero(){}
}
