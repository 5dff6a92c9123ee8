// Stand-in for the host's LivingEntityRenderer: fires the Forge render events, poses the model and draws it, its armour and held items.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Armour and held items are drawn inline for humanoid models, while the game's renderer draws them
 * through layers its subclasses add; there is no layer list, and the overlay never shows the hurt
 * flash.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    protected M model;
    // Set by each drawing: whether its Pre event was cancelled, so this renderer drew nothing (read by the host).
    public boolean cancelled;
    private final HumanoidModel<T> innerArmor = new HumanoidModel<>(0.5f);
    private final HumanoidModel<T> outerArmor = new HumanoidModel<>(1.0f);

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public M m_7200_() {
        return model;
    }

    // Posts RenderLivingEvent.Pre (a cancel skips drawing) and Post around the drawing.
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        cancelled = MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffers, light));
        if (cancelled) return;
        pose.m_85836_();
        float bodyYaw = Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_);
        float headYaw = Mth.m_14177_(Mth.m_14179_(partialTick, entity.f_20886_, entity.f_20885_) - bodyYaw);
        float age = entity.f_19797_ + partialTick;
        // No limb-swing position is tracked here; the age stands in for the swing phase.
        float swingAmount = entity.f_267362_.m_267711_(partialTick);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - bodyYaw));
        // Model space has Y pointing down with the feet 24 pixels below the origin.
        pose.m_85841_(-1.0f, -1.0f, 1.0f);
        pose.m_252880_(0.0f, -1.501f, 0.0f);
        model.m_6973_(entity, age, swingAmount, age, headYaw, entity.m_5686_(partialTick));
        RenderType type = model.renderType(m_5478_(entity));
        model.m_7695_(pose, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        if (model instanceof HumanoidModel<?> humanoid) {
            renderArmor(entity, humanoid, pose, buffers, light);
            renderHeldItems(entity, humanoid, pose, buffers, light);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffers, light));
    }

    // Each worn armour piece draws the model its client extensions give (or the plain armour model), with the item's armour texture.
    private void renderArmor(T entity, HumanoidModel<?> parent, PoseStack pose, MultiBufferSource buffers, int light) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot) continue;
            HumanoidModel<T> base = slot == EquipmentSlot.LEGS ? innerArmor : outerArmor;
            parent.copyPropertiesTo(base);
            base.setAllVisible(false);
            switch (slot) {
                case HEAD -> base.f_102808_.f_104207_ = base.f_102809_.f_104207_ = true;
                case CHEST -> base.f_102810_.f_104207_ = base.f_102811_.f_104207_ = base.f_102812_.f_104207_ = true;
                case LEGS -> base.f_102810_.f_104207_ = base.f_102813_.f_104207_ = base.f_102814_.f_104207_ = true;
                default -> base.f_102813_.f_104207_ = base.f_102814_.f_104207_ = true;
            }
            IClientItemExtensions extensions = ItemRenderer.clientExtensions(armor);
            Model armorModel = extensions == null ? base : extensions.getGenericArmorModel(entity, stack, slot, base);
            ResourceLocation texture = armorTexture(armor, stack, entity, slot);
            // No dye tint, trims or enchantment glint are drawn, unlike the game's armour layer.
            armorModel.m_7695_(pose, buffers.m_6299_(RenderType.armorCutoutNoCull(texture)), light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    private static ResourceLocation armorTexture(Item item, ItemStack stack, LivingEntity entity, EquipmentSlot slot) {
        String texture = item.getArmorTexture(stack, entity, slot, null);
        if (texture != null) return new ResourceLocation(texture);
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        String name = key == null ? "missing" : key.getPath();
        String namespace = key == null ? "minecraft" : key.getNamespace();
        // Falls back to the item's registry path, while the game's default armour texture is named
        // after the armour material.
        return new ResourceLocation(namespace, "textures/models/armor/" + name + (slot == EquipmentSlot.LEGS ? "_layer_2.png" : "_layer_1.png"));
    }

    // The main hand is the right arm; the stack hangs from the end of the arm.
    private void renderHeldItems(T entity, HumanoidModel<?> parent, PoseStack pose, MultiBufferSource buffers, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.m_21120_(hand);
            if (stack.m_41619_()) continue;
            // The main hand always maps to the right arm, while the game follows the entity's main
            // arm, so left-handed mobs swap sides.
            boolean right = hand == InteractionHand.MAIN_HAND;
            pose.m_85836_();
            (right ? parent.f_102811_ : parent.f_102812_).m_104299_(pose);
            pose.m_252880_(right ? -0.0625f : 0.0625f, 0.625f, -0.125f);
            pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
            context.getItemRenderer().renderStatic(stack, right ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                    light, OverlayTexture.f_118083_, pose, buffers);
            pose.m_85849_();
        }
    }
}
