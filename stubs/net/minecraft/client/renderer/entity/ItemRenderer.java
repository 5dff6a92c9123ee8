// Stand-in for the host's ItemRenderer: hands item stacks to their custom renderer (from the item's client extensions).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    // Asked once per item, as the loader does when an item is created.
    private static final Map<Item, IClientItemExtensions> EXTENSIONS = new WeakHashMap<>();

    // Null when the item gives no client extensions.
    public static IClientItemExtensions clientExtensions(Item item) {
        if (!EXTENSIONS.containsKey(item)) {
            List<IClientItemExtensions> given = new ArrayList<>();
            item.initializeClient(given::add);
            EXTENSIONS.put(item, given.isEmpty() ? null : given.get(0));
        }
        return EXTENSIONS.get(item);
    }

    // Items without a custom renderer have no baked models here and draw nothing.
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers) {
        if (stack.m_41619_()) return;
        IClientItemExtensions extensions = clientExtensions(stack.m_41720_());
        BlockEntityWithoutLevelRenderer renderer = extensions == null ? null : extensions.getCustomRenderer();
        if (renderer == null) return;
        // No display-context transform is applied, unlike the public class, which applies the
        // baked model's transform first.
        pose.m_85836_();
        // Custom renderers draw in the item's unit cube, centred on the origin.
        pose.m_252880_(-0.5f, -0.5f, -0.5f);
        renderer.m_108829_(stack, context, pose, buffers, light, overlay);
        pose.m_85849_();
    }
}
