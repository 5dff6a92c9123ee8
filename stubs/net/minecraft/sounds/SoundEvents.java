// Stand-in for the host's SoundEvents: the sound constants the mod names, registered in ForgeRegistries.SOUND_EVENTS.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    // The mod knows these only by obfuscated field name, so each id repeats that name.
    public static final SoundEvent f_11862_ = register("f_11862_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12009_ = register("f_12009_");
    public static final SoundEvent f_12057_ = register("f_12057_");
    public static final SoundEvent f_12314_ = register("f_12314_");
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12384_ = register("f_12384_");
    public static final SoundEvent f_12473_ = register("f_12473_");
    public static final SoundEvent f_12554_ = register("f_12554_");
    public static final SoundEvent f_12600_ = register("f_12600_");
    public static final SoundEvent f_12603_ = register("f_12603_");
    public static final SoundEvent f_12608_ = register("f_12608_");
    public static final SoundEvent f_12616_ = register("f_12616_");
    public static final SoundEvent f_12635_ = register("f_12635_");
    public static final SoundEvent f_144243_ = register("f_144243_");

    private static SoundEvent register(String name) {
        // Each id is the field name, such as minecraft:f_11862_, unlike the game's sounds, whose
        // ids are dotted sound names.
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = new SoundEvent(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
