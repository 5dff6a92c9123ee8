// Stand-in for the host's Registries: registry keys for DeferredRegister.create; here each key is the registry itself.
package net.minecraft.core.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Registries {
    // BLOCK
    public static final IForgeRegistry<Block> f_256747_ = ForgeRegistries.BLOCKS;
    // ITEM
    public static final IForgeRegistry<Item> f_256913_ = ForgeRegistries.ITEMS;
    // BLOCK_ENTITY_TYPE
    public static final IForgeRegistry<BlockEntityType<?>> f_256922_ = ForgeRegistries.BLOCK_ENTITY_TYPES;
    // MOB_EFFECT
    public static final IForgeRegistry<MobEffect> f_256929_ = ForgeRegistries.MOB_EFFECTS;
    // ENTITY_TYPE
    public static final IForgeRegistry<EntityType<?>> f_256939_ = ForgeRegistries.ENTITY_TYPES;
    // CREATIVE_MODE_TAB
    public static final IForgeRegistry<CreativeModeTab> f_279569_ = BuiltInRegistries.CREATIVE_MODE_TAB;
}
