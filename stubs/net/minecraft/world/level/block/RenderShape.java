// Stand-in for the host's RenderShape: how a block is drawn (not drawn here).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
