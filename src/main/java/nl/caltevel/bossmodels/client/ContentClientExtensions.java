/*
 * Lets a content item draw through its bbmodel, both in hand or inventory and when worn, with the
 * model chosen by the item's id string.
 */
package nl.caltevel.bossmodels.client;

import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;

public final class ContentClientExtensions implements IClientItemExtensions {
    private final Supplier<String> id;
    /**
     * Made on the first getCustomRenderer call and reused for every later call.
     */
    private ContentItemRenderer renderer;

    public ContentClientExtensions(Supplier<String> id) {
        this.id = id;
    }

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        if (renderer == null) {
            renderer = new ContentItemRenderer();
        }
        return renderer;
    }

    @Override
    public Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        // The id supplier is read on every call, so a registry reload takes effect on the next
        // frame.
        BbModel asset = BbModelRegistry.get(id.get());
        // With no bbmodel under this id the vanilla armour model is used unchanged; otherwise a
        // new wrapper is built for each call.
        return asset == null ? original : new ContentArmorModel(asset, original);
    }
}
