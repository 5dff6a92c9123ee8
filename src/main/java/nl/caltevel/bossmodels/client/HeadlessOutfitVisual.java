/*
 * Sets a flag on two parts of the player model while the visible head item is one particular
 * helmet, and restores their earlier values afterwards. The pre-render handler first restores
 * anything saved earlier, then saves both flags for that model and sets them to true if the helmet
 * matches. The post-render handler restores them again. The visible head item comes from an
 * optional cosmetics mod reached by reflection, with the equipped head slot as the fallback.
 */
package nl.caltevel.bossmodels.client;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import nl.caltevel.bossmodels.content.GzContent;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT)
public final class HeadlessOutfitVisual {
    private static Method cosmeticLookup;
    private static boolean lookupResolved;
    private static boolean lookupFailed;

    // Prefers the cosmetic helmet shown by the optional cosmetics mod over the equipped one
    private static ItemStack visibleHelmet(LivingEntity player) {
        // Resolved at most once; a missing mod, class or method leaves cosmeticLookup null, and
        // every call then uses the head slot.
        if (!lookupResolved) {
            lookupResolved = true;
            if (ModList.get().isLoaded("caltevel_cosmetics")) try {
                cosmeticLookup = Class.forName("nl.caltevel.cosmetics.CosmeticSlots")
                        .getMethod("getRenderStack", LivingEntity.class, EquipmentSlot.class);
            } catch (ReflectiveOperationException error) {
                System.err.println("[GZContent] Cosmetic helmet integration unavailable: " + error);
            }
        }
        // After one failed call, lookupFailed stops further attempts; an empty cosmetic stack or a
        // non-ItemStack result also falls through to the equipped item.
        if (cosmeticLookup != null && !lookupFailed) try {
            if (cosmeticLookup.invoke(null, player, EquipmentSlot.HEAD) instanceof ItemStack stack && !stack.m_41619_())
                return stack;
        } catch (ReflectiveOperationException error) {
            lookupFailed = true;
            System.err.println("[GZContent] Cosmetic helmet lookup failed: " + error);
        }
        return player.m_6844_(EquipmentSlot.HEAD);
    }
    /**
     * Weak keys keep a discarded model from staying referenced; each array holds the two saved
     * flags in order.
     */
    private static final Map<PlayerModel<?>, boolean[]> SAVED = new WeakHashMap<>();

    private static void restore(PlayerModel<?> model) {
        var old = SAVED.remove(model);
        if (old != null) {
            model.f_102808_.f_233556_ = old[0];
            model.f_102809_.f_233556_ = old[1];
        }
    }

    /**
     * LOWEST priority makes this run after handlers of higher priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void before(RenderPlayerEvent.Pre event) {
        PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();
        // Restoring first undoes anything left by a Pre with no matching Post, before deciding
        // afresh for this player.
        restore(model);
        RegistryObject<Item> helmet = GzContent.ALL.get("halloween_2026_headless_survivor_helmet");
        // Without the registered helmet entry, or with another head item, nothing is changed.
        if (helmet == null || !visibleHelmet(event.getEntity()).m_150930_(helmet.get())) return;
        SAVED.put(model, new boolean[] { model.f_102808_.f_233556_, model.f_102809_.f_233556_ });
        model.f_102808_.f_233556_ = true;
        model.f_102809_.f_233556_ = true;
    }

    @SubscribeEvent
    public static void after(RenderPlayerEvent.Post event) {
        restore(event.getRenderer().m_7200_());
    }

    private HeadlessOutfitVisual() {}
}
