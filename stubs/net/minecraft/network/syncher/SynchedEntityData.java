// Stand-in for the host's SynchedEntityData: (to be filled).
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
