/*
 * Drives the antidote kit and any other id it is built with. Use is refused during cooldown, and
 * the client just reports success. On the server, the antidote kit removes three effects and may
 * consume one item, while any other id applies an effect to nearby monsters and messages the
 * count. Both branches then start the cooldown and play a sound.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class PatientZeroTool extends ConfigurableItem {
    public PatientZeroTool(String id, int stack) { super(id, new Item.Properties().m_41487_(stack)); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack=player.m_21120_(hand);
        if(player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        if(level.f_46443_) return InteractionResultHolder.m_19092_(stack,true);
        ContentConfig.ItemSettings settings=ContentConfig.item(contentId);
        if(contentId.equals("antidote_kit")) {
            player.m_21195_(MobEffects.f_19614_);player.m_21195_(MobEffects.f_19613_);player.m_21195_(MobEffects.f_19597_);
            if(settings.consumeOnUse && !player.m_150110_().f_35937_) stack.m_41774_(1);
        } else {
            // The box is grown by 16 and then filtered to squared distance 256 or less, leaving
            // living monsters within a 16-block sphere.
            var targets=level.m_6443_(Monster.class,player.m_20191_().m_82400_(16),e->e.m_6084_()&&e.m_20280_(player)<=256);
            // effectSeconds is clamped to 1–60 and then converted to ticks: 8 gives 160, and 0
            // gives 20.
            for(var target:targets) target.m_7292_(new MobEffectInstance(MobEffects.f_19619_,Math.max(1,Math.min(60,settings.effectSeconds))*20,0,false,false));
            player.m_213846_(Component.m_237113_("Research scan: "+targets.size()+" hostile targets within 16 blocks."));
        }
        // The cooldown is clamped to 1–3600 seconds for both branches, so 30 becomes 600 ticks.
        player.m_36335_().m_41524_(this,Math.max(1,Math.min(3600,settings.cooldownSeconds))*20);
        level.m_5594_(null,player.m_20183_(),SoundEvents.f_144243_,SoundSource.PLAYERS,.5f,1.4f);
        return InteractionResultHolder.m_19090_(stack);
    }
}
