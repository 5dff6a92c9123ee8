/*
 * Implements a configurable item whose behaviour is chosen by comparing its content id against
 * fixed strings. Block use places blocks or plants a seed, air use applies hard-coded effects or,
 * for unlisted ids, the effect settings from ContentConfig, and hitting adds per-id effects on the
 * target or attacker. Main-hand weapon modifiers also come from ContentConfig. World and inventory
 * changes are made only when level.f_46443_ is false.
 */
package nl.caltevel.bossmodels.content;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;

import nl.caltevel.bossmodels.client.ContentClientExtensions;

public class ConfigurableItem extends Item {
    /**
     * Selects the branch in every override and keys the ContentConfig lookups, the GzContent
     * lookups and the modifier UUIDs.
     */
    protected final String contentId;
    public ConfigurableItem(String id, Properties p) { super(p); this.contentId=id; }

    @Override public void initializeClient(Consumer<IClientItemExtensions> c) { c.accept(new ContentClientExtensions(() -> contentId)); }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        ContentConfig.ItemSettings s = ContentConfig.item(contentId);
        // A damage of 1.0 or less keeps the default modifiers, which also drops the speed setting.
        // Above that, the modifier is damage minus 1.0, e.g. a configured 7.0 adds 6.0.
        if (s.damage <= 1.0) return super.m_7167_(slot);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(UUID.nameUUIDFromBytes((contentId + "damage").getBytes()), "GZ configurable damage", s.damage - 1.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(UUID.nameUUIDFromBytes((contentId + "speed").getBytes()), "GZ configurable speed", s.attackSpeed, AttributeModifier.Operation.ADDITION));
        return b.build();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_(); Player player = context.m_43723_();
        // These ids delegate to place; jack_o_lantern_placer places the block registered as
        // "jack_o_lantern", not one under its own id.
        if (contentId.equals("haunted_lantern")) return place(context, "haunted_lantern");
        if (contentId.equals("crow_perch")) return place(context, "crow_perch");
        if (contentId.equals("jack_o_lantern_placer")) return place(context, "jack_o_lantern");
        if (contentId.equals("pumpkin_seed")) {
            BlockPos soil=context.m_8083_(); BlockPos above=soil.m_7494_();
            // The seed only takes when the clicked block is Blocks.f_50093_ and the position above
            // passes m_46859_; otherwise control falls through to super.
            if (level.m_8055_(soil).m_60713_(Blocks.f_50093_) && level.m_46859_(above)) {
                // The stack shrinks by one unless there is no player or the player's f_35937_
                // ability flag is set.
                if (!level.f_46443_) { level.m_7731_(above, Blocks.f_50189_.m_49966_(), 3); if (player != null && !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1); }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        return super.m_6225_(context);
    }
    private InteractionResult place(UseOnContext context, String id) {
        // The target is the neighbour of the clicked block across the clicked face, so the new
        // block sits against the surface rather than replacing it.
        Level level = context.m_43725_(); BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        RegistryObject<Block> o = GzContent.BLOCK_BY_ID.get(id);
        // FAIL is returned whatever f_46443_ is when the id has no registered block or the target
        // position fails m_46859_.
        if (o == null || !level.m_46859_(pos)) return InteractionResult.FAIL;
        if (!level.f_46443_) { level.m_7731_(pos, o.get().m_49966_(), 3); Player player = context.m_43723_(); if (player != null && !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1); level.m_5594_(null, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, .8f, .9f); }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // When level.f_46443_ is true the method returns here, so every branch below runs only
        // when it is false, the same condition under which the ServerLevel casts are made.
        ItemStack stack=player.m_21120_(hand); if (level.f_46443_) return InteractionResultHolder.m_19092_(stack, true);
        switch (contentId) {
            case "halloween_token" -> { level.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, .8f, 1.25f); spark((ServerLevel)level, player, ParticleTypes.f_123744_); }
            case "candy" -> { player.m_36324_().m_38707_(3, .45f); player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0)); consume(player, stack); spark((ServerLevel)level, player, ParticleTypes.f_123748_); }
            // The stored count lives in the stack tag "GZCandyStored" and is capped at 16.
            // Sneaking pulls up to 16 minus stored candy from the inventory: with 10 stored and
            // candy stacks of 4 and 5, it takes 4 then 2, and the count becomes 16. Otherwise one
            // stored candy feeds the player and sets a 20-tick cooldown; with none stored, a hint
            // message is sent instead.
            case "candy_bucket", "trick_or_treat_bag" -> { int stored=stack.m_41784_().m_128451_("GZCandyStored"); if (player.m_6144_()) { int add=storeCandy(player, 16-stored); stack.m_41784_().m_128405_("GZCandyStored", stored+add); player.m_213846_(Component.m_237113_("§6Stored candy: §f"+(stored+add)+"§7/16")); } else if (stored>0) { stack.m_41784_().m_128405_("GZCandyStored", stored-1); player.m_36324_().m_38707_(3, .35f); player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0)); player.m_36335_().m_41524_(this, 20); } else player.m_213846_(Component.m_237113_("§7Sneak-right-click to load candy first.")); }
            // Values 0, 1 and 2 select the first three effects, and any other value selects the
            // fourth.
            case "mystery_treat" -> { var e=switch(player.m_217043_().m_188503_(4)){case 0->MobEffects.f_19596_;case 1->MobEffects.f_19600_;case 2->MobEffects.f_19603_;default->MobEffects.f_19611_;}; player.m_7292_(new MobEffectInstance(e, 400, 0)); consume(player, stack); spark((ServerLevel)level, player, ParticleTypes.f_123771_);}
            case "ghost_essence" -> { player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0)); player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 240, 0)); consume(player, stack);}
            case "zombie_heart" -> { player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 140, 1)); player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 400, 0)); consume(player, stack);}
            case "bat_wing" -> { player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 500, 0)); consume(player, stack);}
            case "cursed_book" -> { player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 220, 1)); player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0)); player.m_36335_().m_41524_(this, 300); spark((ServerLevel)level, player, ParticleTypes.f_123771_); }
            // Ids without a case use their config, and nothing happens unless effectSeconds is
            // positive and effect is not "none". Seconds become ticks, e.g. 5 gives 100. An
            // unknown effect name maps to null, which skips the effect but still applies the
            // cooldown and consumption. Negative amplifier and cooldown values are clamped to 0.
            default -> { ContentConfig.ItemSettings cfg=ContentConfig.item(contentId); if (cfg.effectSeconds>0 && !cfg.effect.equals("none")) { var e=switch(cfg.effect){case "speed"->MobEffects.f_19596_;case "strength"->MobEffects.f_19600_;case "night_vision"->MobEffects.f_19611_;case "regeneration"->MobEffects.f_19605_;case "slow_falling"->MobEffects.f_19591_;default->null;}; if(e!=null) player.m_7292_(new MobEffectInstance(e, cfg.effectSeconds*20, Math.max(0,cfg.effectAmplifier))); player.m_36335_().m_41524_(this, Math.max(0,cfg.cooldownSeconds)*20); if(cfg.consumeOnUse) consume(player, stack);} }
        }
        // Every branch that gets past the f_46443_ check returns this same holder, including ids
        // that changed nothing.
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // m_147240_ gets 1.35 followed by the attacker-minus-target x and z offsets.
        if (contentId.equals("bone_club")) target.m_147240_(1.35, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
        else if (contentId.equals("scythe")) attacker.m_5634_(2f);
        else if (contentId.equals("event_chainsaw")) { target.m_20254_(2); target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 0)); }
        else if (contentId.equals("pumpkin_carver")) target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0));
        // After any per-id effect, the superclass result is returned unchanged.
        return super.m_7579_(stack, target, attacker);
    }
    private int storeCandy(Player player, int room) {
        // Candy is removed from the inventory as it is counted; the return value is the number
        // moved and never exceeds room.
        if (room <= 0) return 0;
        var candy = GzContent.ALL.get("candy"); if (candy == null) return 0; int moved=0;
        // Slots are scanned from index 0, and the loop stops once room is filled, so earlier slots
        // are drained first.
        for (int i=0;i<player.m_150109_().m_6643_()&&moved<room;i++) { ItemStack s=player.m_150109_().m_8020_(i); if (s.m_150930_(candy.get())) { int n=Math.min(s.m_41613_(), room-moved); s.m_41774_(n); moved+=n; } }
        return moved;
    }
    /**
     * Shrinks the stack by one unless the player's f_35937_ ability flag is set.
     */
    private static void consume(Player p, ItemStack s){ if (!p.m_150110_().f_35937_) s.m_41774_(1); }
    /**
     * Sends 18 particles at the player's x and z and one above its y, spread .5, .7 and .5 across
     * the three axes, with .04 as the final argument.
     */
    private static void spark(ServerLevel l, Player p, ParticleOptions part){ l.m_8767_(part, p.m_20185_(), p.m_20186_()+1, p.m_20189_(), 18, .5,.7,.5, .04); }
}
