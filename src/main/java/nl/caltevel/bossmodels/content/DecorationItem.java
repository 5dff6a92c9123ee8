/*
 * Item that places a decoration. It refuses players whose m_150110_().f_35937_ flag is false, and
 * shifts the target back along the facing for deep models. It then checks with
 * DecorationPlacement.fits that every cell is free, lets BlockItem place the anchor, and installs
 * the collision cells, removing the anchor again if that fails. The facing comes from the block's
 * m_5573_ state for the context, so the shift and the fit check use the same rotation as the
 * placed block. Item rendering uses a ContentItemRenderer created lazily.
 */
package nl.caltevel.bossmodels.content;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import nl.caltevel.bossmodels.client.ContentItemRenderer;

/**
 * Creative-only placer for decorations. Models reaching more than one
 * cell forward are shifted back so their front lands at the clicked
 * position.
 */
public final class DecorationItem
        extends BlockItem {
    /**
     * The shift uses this key, while fits and install use the placed block's own id, so both must
     * name the same catalogue entry for the shift to match the fit check.
     */
    private final String modelId;

    public DecorationItem(
            Block block,
            String modelId) {
        super(
            block,
            new Item.Properties()
                .m_41487_(64));
        this.modelId = modelId;
    }

    @Override
    public BlockPlaceContext
            m_7732_(
            BlockPlaceContext context) {
        BlockState state =
            m_40614_().m_5573_(
                context);
        if (state == null) {
            return null;
        }
        Direction facing =
            state.m_61143_(
                FacingPropBlock.FACING);
        // front is the largest projection of any cell onto the facing's x and z steps. For
        // example, a facing with step (1, 0) and cells at x = 0 to 3 gives front = 3, so the
        // anchor moves 3 blocks along m_122424_ of the facing and the front cell lands on the
        // clicked spot. It starts at 0, so models reaching only backward are never shifted.
        int front = 0;
        for (BlockPos cell
                : DecorationShapes
                    .cells(
                        modelId,
                        facing)
                    .keySet()) {
            int projection =
                cell.m_123341_()
                    * facing.m_122429_()
                    + cell.m_123343_()
                        * facing
                            .m_122431_();
            front =
                Math.max(
                    front,
                    projection);
        }
        BlockPos position =
            context.m_8083_();
        // Depths of 0 or 1 keep the clicked position; only deeper models are moved.
        return front > 1
            ? BlockPlaceContext.m_43644_(
                context,
                position.m_5484_(
                    facing.m_122424_(),
                    front),
                context
                    .m_43719_())
            : context;
    }

    @Override
    public InteractionResult m_40576_(
            BlockPlaceContext context) {
        Player player =
            context.m_43723_();
        // Fails without a player, or when the player's f_35937_ ability flag is unset.
        if (player == null
                || !player
                    .m_150110_()
                    .f_35937_) {
            return InteractionResult.FAIL;
        }
        BlockPlaceContext placement =
            m_7732_(
                context);
        if (placement == null) {
            return InteractionResult.FAIL;
        }
        BlockState state =
            m_40614_().m_5573_(
                placement);
        // The fit check uses the shifted position. The message is sent only where f_46443_ is
        // false, but both sides return FAIL.
        if (state == null
            || !DecorationPlacement.fits(
                context.m_43725_(),
                placement
                    .m_8083_(),
                state)) {
            if (!context.m_43725_()
                    .f_46443_) {
                player.m_5661_(
                    Component.m_237113_(
                        "Not enough clear, loaded space for this decoration."),
                    true);
            }
            return InteractionResult.FAIL;
        }
        InteractionResult result =
            super.m_40576_(context);
        // Installation runs only where f_46443_ is false, and only after a successful result; the
        // placed state is read back at the shifted position.
        if (result.m_19077_()
                && !context.m_43725_()
                    .f_46443_) {
            BlockState placed =
                context.m_43725_()
                    .m_8055_(
                        placement
                            .m_8083_());
            // If the anchor was placed but not every cell could be installed, the anchor is
            // removed without drops and FAIL is returned. Cells that install already set are
            // cleared by the anchor's removal hook, because they name it as owner.
            if (placed.m_60734_()
                    instanceof
                    DecorationBlock
                && !DecorationPlacement
                .install(
                    context
                        .m_43725_(),
                    placement
                        .m_8083_(),
                    placed)) {
                context.m_43725_()
                    .m_7471_(
                        placement
                            .m_8083_(),
                        false);
                return InteractionResult.FAIL;
            }
        }
        return result;
    }

    @Override
    public void initializeClient(
            Consumer<IClientItemExtensions>
                consumer) {
        consumer.accept(
            new IClientItemExtensions() {
                private ContentItemRenderer
                    renderer;

                @Override
                public BlockEntityWithoutLevelRenderer
                        getCustomRenderer() {
                    // Created on first request, once per extension instance.
                    if (renderer == null) {
                        renderer =
                            new ContentItemRenderer();
                    }
                    return renderer;
                }
            });
    }
}
