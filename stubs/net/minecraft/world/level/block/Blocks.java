// Stand-in for the host's Blocks: the vanilla blocks the mod and the host use, registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * This stub defines only five vanilla blocks, whereas the game's Blocks class holds every vanilla
 * block.
 */
public class Blocks {
    /** AIR. */
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    /** STONE. */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    /** FARMLAND. */
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    /** PUMPKIN_STEM. */
    public static final Block f_50189_ = register("pumpkin_stem", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    /** ROOTED_DIRT. */
    public static final Block f_152549_ = register("rooted_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private Blocks() {}
}
