package nl.caltevel.bossmodels.content;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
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
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * The prop faces back toward the placer, so it is the opposite of the way the player looks;
     * a player looking north places a prop facing south. Without a player it keeps facing north.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Player player = context.m_43723_();
        if (player == null) return m_49966_();
        return m_49966_().m_61124_(FACING, horizontal(player.m_146908_()).m_122424_());
    }

    /**
     * Yaw 0 looks south and grows clockwise seen from above: 90 is west, 180 north, 270 east.
     * Each direction covers the 90 degrees centred on it, so 44 still counts as south.
     */
    private static Direction horizontal(float yaw) {
        return switch (Math.floorMod(Math.round(yaw / 90.0F), 4)) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
