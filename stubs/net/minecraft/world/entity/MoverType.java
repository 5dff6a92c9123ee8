// Stand-in for the host's MoverType: what causes a move.
package net.minecraft.world.entity;

public enum MoverType {
    /**
     * Holds only two of the host's move causes.
     */
    SELF, PLAYER
}
