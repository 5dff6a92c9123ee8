// Stand-in for the host's BlockPlaceContext: a block placement; the target is the clicked cell if replaceable, else the cell beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.getHand(), context.m_43722_(), context.getHitResult());
    }

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.getBlockPos().relative(hit.getDirection());
        // Ignores the item being placed; Minecraft asks canBeReplaced with this context, as for
        // slabs.
        replaceClicked = level.m_8055_(hit.getBlockPos()).m_247087_();
    }

    /** A context aimed at the given cell's given face. */
    public static BlockPlaceContext at(BlockPlaceContext context, BlockPos pos, Direction face) {
        Vec3 point = new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5, pos.getY() + 0.5 + face.getStepY() * 0.5, pos.getZ() + 0.5 + face.getStepZ() * 0.5);
        return new BlockPlaceContext(context.m_43725_(), context.m_43723_(), context.getHand(), context.m_43722_(), new BlockHitResult(point, face, pos, false));
    }

    /** True when the target cell holds a replaceable block (air and the like). */
    public boolean canPlace() { return replaceClicked || m_43725_().m_8055_(m_8083_()).m_247087_(); }

    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }

    public static BlockPlaceContext m_43644_(BlockPlaceContext context, BlockPos pos, Direction face) { return at(context, pos, face); }
}
