// Stand-in for the host's SoundType: a block's sound set; its volume and pitch are not kept (no sound is played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56724_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56744_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F);

    public SoundType(float volume, float pitch) {
    }
}
