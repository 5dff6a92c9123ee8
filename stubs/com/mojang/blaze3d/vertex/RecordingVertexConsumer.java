// Stand-in for the host's vertex buffers: counts finished vertices and keeps their transformed positions.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingVertexConsumer implements VertexConsumer {
    private final List<Vector3f> positions = new ArrayList<>();
    private Vector3f pending;
    private int vertices;

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        pending = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    /**
     * Colour, texture, overlay, light and normal are ignored here; a real buffer stores them with
     * the vertex.
     */
    @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_86008_(int overlay) { return this; }
    @Override public VertexConsumer m_85969_(int light) { return this; }
    @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

    @Override
    public void m_5752_() {
        if (pending == null) throw new IllegalStateException("endVertex without a position");
        positions.add(pending);
        pending = null;
        vertices++;
    }

    public int vertexCount() {
        return vertices;
    }

    // Positions after the pose matrix, in the order they were ended.
    public List<Vector3f> positions() {
        return positions;
    }
}
