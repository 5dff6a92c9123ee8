/*
 * Registers a beneficial mob effect named zombiefied, with colour 0x688D42, through a
 * DeferredRegister under caltevel_bossmodels. Returning an empty list from getCurativeItems means
 * Forge's curative-item removal, such as milk by default, never clears it.
 */
package nl.caltevel.bossmodels.content;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ZombiefiedEffect extends MobEffect {
    public static final DeferredRegister<MobEffect> EFFECTS=DeferredRegister.create(Registries.f_256929_,"caltevel_bossmodels");
    public static final RegistryObject<MobEffect> ZOMBIEFIED=EFFECTS.register("zombiefied",ZombiefiedEffect::new);
    public ZombiefiedEffect() { super(MobEffectCategory.BENEFICIAL,0x688D42); }
    public List<ItemStack> getCurativeItems() { return List.of(); }
}
