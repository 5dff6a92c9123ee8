// Stand-in for the host's NativeImage: (to be filled).
package com.mojang.blaze3d.platform;

public class NativeImage {
}
