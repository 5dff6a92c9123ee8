// Stand-in for the host's Abilities: what a player's game mode lets them do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, f_35937_;
}
