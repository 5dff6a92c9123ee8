// Stand-in for the host's BlockBehaviour: the overridable block hooks and the Properties builder.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** getShape: the outline, a full cube unless overridden. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape: the full cube, or nothing for blocks without collision. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision here is the full cube even for an overridden outline; Minecraft collides with
        // the outline shape instead.
        return properties.hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** getRenderShape. */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** onRemove: when the block changes to another block, its block entity goes with it. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (state.m_155947_() && !state.m_60713_(replacement.m_60734_())) level.m_46747_(pos);
    }

    /** use: a player uses the block with a hand; nothing happens by default. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * Only the collision flag is kept; the rest are dropped.
     */
    public static class Properties {
        boolean hasCollision = true;

        /** of. */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor. */
        public Properties m_284180_(MapColor color) { return this; }

        /** strength: the same value for hardness and blast resistance. */
        public Properties m_60978_(float strength) { return this; }

        /** sound. */
        public Properties m_60918_(SoundType sound) { return this; }

        /** noOcclusion. */
        public Properties m_60955_() { return this; }

        /** noCollission: walk-through, which also stops occlusion. */
        public Properties m_60910_() { hasCollision = false; return this; }

        /** lightLevel: the light each state emits. */
        public Properties m_60953_(ToIntFunction<BlockState> light) { return this; }
    }
}
