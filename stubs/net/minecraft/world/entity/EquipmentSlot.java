// Stand-in for the host's EquipmentSlot: the two hands and four armor slots, with their index.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0),
    OFFHAND(1),
    FEET(0),
    LEGS(1),
    CHEST(2),
    HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    // Index within its kind: hands 0..1, armor 0 (feet) .. 3 (head).
    public int getIndex() { return index; }
}
