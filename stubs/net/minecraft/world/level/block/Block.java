// Stand-in for the host's Block: state definition, default state, name and the item that places it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * playerWillDestroy is empty here; Minecraft's default spawns break particles and angers piglins
 * near guarded blocks.
 */
public class Block extends BlockBehaviour implements ItemLike {
    /** stateDefinition. */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition: subclasses add their properties here. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    /** registerDefaultState. */
    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** defaultBlockState. */
    public final BlockState m_49966_() { return defaultState; }

    /** getStateForPlacement: null refuses the placement. */
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** playerWillDestroy: called before a player breaks the block; nothing extra by default. */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}

    /** getCloneItemStack: the picked item is the block's own. */
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    /** getDescriptionId: "block.<namespace>.<path>" from the registry key. */
    public String m_7705_() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key == null ? "block.unregistered" : "block." + key.m_135827_() + "." + key.m_135815_();
    }

    /** getName. */
    public Component m_49954_() { return Component.m_237115_(m_7705_()); }

    /** asItem: the registered block item that places this block (minecraft:air's item when none). */
    @Override
    public Item m_5456_() {
        if (item == null) {
            for (Item candidate : ForgeRegistries.ITEMS.getValues())
                if (candidate instanceof BlockItem blockItem && blockItem.m_40614_() == this) { item = candidate; break; }
        }
        return item != null ? item : ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "air"));
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (key == null ? getClass().getSimpleName() : key.toString()) + "}";
    }
}
