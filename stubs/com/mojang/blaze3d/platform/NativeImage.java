// Stand-in for the host's NativeImage: a PNG decoded through javax.imageio into packed pixels.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image: not a readable PNG");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight());
        // Pixels go to a Java int array in ARGB order; the real class keeps them in native memory.
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
