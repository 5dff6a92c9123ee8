package nl.caltevel.bossmodels.content;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Decorative prop block that turns to face the player who places it. */
public class FacingPropBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FacingPropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is the starting FACING value until placement sets one.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * The prop faces back toward the placer, the opposite of the way the player looks; a player
     * looking north places a prop facing south.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * FACING must stay listed here, since both the default state and placement set it.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
