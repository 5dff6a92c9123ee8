// Stand-in for the host's BossEvent: a boss bar's name and progress.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;

    /**
     * Drops id, color and overlay, which the host's BossEvent keeps and exposes.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public Component getName() { return name; }
    public float getProgress() { return progress; }

    /** setName. */
    public void m_6456_(Component name) { this.name = name; }

    /** setProgress. */
    public void m_142711_(float progress) { this.progress = progress; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
