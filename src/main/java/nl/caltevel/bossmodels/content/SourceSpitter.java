/*
 * A ranged weapon whose server-side use launches a snowball tagged in its persistent data with the
 * SPIT flag and an infection duration, then starts the cooldown. The static impact handler reacts
 * only to tagged snowballs in a server level. It deals 5 damage to a living target and, if that
 * damage lands, applies an effect for the stored ticks; it spawns particles at the impact point
 * either way. The persistent-data tag is the only link between the launch and the impact.
 */
package nl.caltevel.bossmodels.content;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SourceSpitter extends ConfigurableItem {
    /**
     * The impact handler ignores snowballs without this flag, so ordinary snowballs are
     * unaffected.
     */
    private static final String SPIT = "GZSourceWeaponSpit";
    public SourceSpitter() { super("source_spitter", new Item.Properties().m_41487_(1)); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack=player.m_21120_(hand);
        if(player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        // The client spawns nothing; the return below reports success with the client flag.
        if(level instanceof ServerLevel server) {
            ContentConfig.ItemSettings settings=ContentConfig.item(contentId);
            Snowball spit=new Snowball(server,player);
            spit.m_37446_(new ItemStack(Items.f_42518_));
            spit.m_37251_(player,player.m_146909_(),player.m_146908_(),0,1.25f,1f);
            spit.getPersistentData().m_128379_(SPIT,true);
            // The duration is fixed at launch, so a settings change mid-flight does not alter this
            // spit; effectSeconds 4 gives 80 ticks.
            spit.getPersistentData().m_128405_("InfectionTicks",Math.max(1,Math.min(60,settings.effectSeconds))*20);
            server.m_7967_(spit);
            player.m_36335_().m_41524_(this,Math.max(1,Math.min(3600,settings.cooldownSeconds))*20);
            server.m_5594_(null,player.m_20183_(),SoundEvents.f_12384_,SoundSource.PLAYERS,.8f,.65f);
        }
        return InteractionResultHolder.m_19092_(stack,level.f_46443_);
    }
    @SubscribeEvent public static void impact(ProjectileImpactEvent event) {
        if(!(event.getProjectile() instanceof Snowball spit) || !spit.getPersistentData().m_128471_(SPIT) || !(spit.m_9236_() instanceof ServerLevel level)) return;
        if(event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity target && spit.m_19749_() instanceof Player owner) {
            // Skips the owner and any player for which owner.m_7099_ returns false.
            if(target==owner || target instanceof Player other && !owner.m_7099_(other)) return;
            if(target.m_6469_(level.m_269111_().m_269390_(spit,owner),5f))
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_,spit.getPersistentData().m_128451_("InfectionTicks"),0));
        }
        // Particles also appear for block hits and for snowballs whose owner is not a player.
        level.m_8767_(ParticleTypes.f_123763_,spit.m_20185_(),spit.m_20186_(),spit.m_20189_(),20,.35,.35,.35,.025);
    }
    /**
     * Adds the translated tooltip line in dark green.
     */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { tooltip.add(Component.m_237115_("tooltip.caltevel_bossmodels.source_spitter").m_130940_(ChatFormatting.DARK_GREEN)); }
}
