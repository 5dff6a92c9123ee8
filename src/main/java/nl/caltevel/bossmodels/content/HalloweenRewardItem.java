/*
 * Gives the Halloween reward items their combat behaviour, based on each item's content id. Using
 * a blaster fires a 16-block hitscan off the client. The hitscan knocks back the first living
 * entity in its path, draws a particle trail and starts a 40-tick cooldown. A melee swing with a
 * blaster is cancelled by the event handler and turned into a short push. The candy corn club adds
 * light knockback, and other ids use the parent item's behaviour.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels")
public final class HalloweenRewardItem extends ConfigurableItem {
    public HalloweenRewardItem(String id, Item.Properties properties) { super(id, properties); }
    /**
     * Blaster mode depends only on the content id suffix, so other reward items sharing this class
     * keep plain item behaviour.
     */
    private boolean blaster() { return this.contentId.endsWith("pumpkin_bazooka")||this.contentId.endsWith("ghost_blaster"); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if(!blaster()) return super.m_7203_(level,player,hand);
        // Runs only where the level is not client-side and this item is off cooldown; otherwise
        // just the result below is returned.
        if(!level.f_46443_&&!player.m_36335_().m_41519_(this)){
            // The ray runs 16 blocks along the look vector from the eyes and is cut short at the
            // first solid block hit, so walls stop the shot.
            Vec3 start=player.m_146892_(),end=start.m_82549_(player.m_20154_().m_82490_(16)); BlockHitResult block=level.m_45547_(new ClipContext(start,end,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,player)); end=block.m_82450_();
            // Entities are searched in the player's box stretched along the shortened ray and
            // grown by 1; only live, non-spectator living entities other than the shooter count.
            EntityHitResult hit=ProjectileUtil.m_37304_(level,player,start,end,player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1),e->e instanceof LivingEntity target&&target.m_6084_()&&!target.m_5833_()&&target!=player);
            if(hit!=null){ end=hit.m_82450_(); push((LivingEntity) hit.m_82443_(),player,5); }
            // One particle per half block plus one, capped at 32: a 5-block ray gives 11 steps,
            // while the full 16 blocks would give 33 and is cut to 32.
            SimpleParticleType particle=this.contentId.endsWith("pumpkin_bazooka")?ParticleTypes.f_123744_:ParticleTypes.f_123745_; Vec3 delta=end.m_82546_(start); int steps=Math.min(32,(int)(delta.m_82553_()*2)+1);
            for(int i=1;i<=steps;i++){ Vec3 p=start.m_82549_(delta.m_82490_(i/(double) steps)); ((ServerLevel) level).m_8767_(particle,p.f_82479_,p.f_82480_,p.f_82481_,1,.02,.02,.02,.01); }
            player.m_36335_().m_41524_(this,40); level.m_5594_(null,player.m_20183_(),SoundEvents.f_12473_,SoundSource.PLAYERS,.7f,.7f);
        }
        // The returned result depends only on the side flag, so it is the same whether or not a
        // shot fired.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand),level.f_46443_);
    }
    /**
     * Knockback is given the vector from target toward player, which pushes the target away from
     * the player; players failing the two mode checks are left untouched.
     */
    private static void push(LivingEntity target,Player player,double force){ if(target instanceof Player p&&(p.m_7500_()||p.m_5833_())) return; target.m_147240_(force,player.m_20185_()-target.m_20185_(),player.m_20189_()-target.m_20189_()); target.f_19864_=true; }
    // Blasters deal no melee damage; a close hit only pushes the target back.
    @SubscribeEvent public static void noBlasterMeleeDamage(AttackEntityEvent event){ Player p=event.getEntity(); if(p.m_21205_().m_41720_() instanceof HalloweenRewardItem item&&item.blaster()){ event.setCanceled(true); if(!p.m_9236_().f_46443_&&!p.m_36335_().m_41519_(item)&&event.getTarget() instanceof LivingEntity target&&p.m_20280_(target)<16&&p.m_142582_(target)){ push(target,p,5); p.m_36335_().m_41524_(item,20); } } }
    /**
     * Only the club adds the 0.3 knockback, applied before the parent's hit handling.
     */
    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { if(this.contentId.endsWith("candy_corn_club")) target.m_147240_(.3,attacker.m_20185_()-target.m_20185_(),attacker.m_20189_()-target.m_20189_()); return super.m_7579_(stack,target,attacker); }
}
