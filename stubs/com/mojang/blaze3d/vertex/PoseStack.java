// Stand-in for the host's PoseStack: a stack of JOML position and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        Pose last = stack.getLast();
        last.pose.scale(x, y, z);
        if (x == y && y == z) {
            // A uniform scale only flips normals when it is negative.
            if (x < 0.0f) last.normal.scale(-1.0f);
        } else if (x != 0.0f && y != 0.0f && z != 0.0f) {
            // Normals transform by the inverse scale, renormalised to unit determinant.
            float ix = 1.0f / x, iy = 1.0f / y, iz = 1.0f / z;
            // Exact cube root here; the real class uses a fast approximate inverse cube root, so
            // normals can differ slightly.
            float k = (float) Math.cbrt(ix * iy * iz);
            last.normal.scale(ix / k, iy / k, iz / k);
        }
    }

    public void m_252781_(Quaternionf rotation) {
        Pose last = stack.getLast();
        last.pose.rotate(rotation);
        last.normal.rotate(rotation);
    }

    public void m_85836_() {
        Pose last = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void m_85849_() {
        // Popping the last pose throws here; the real popPose just removes it, leaving an empty
        // stack.
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack underflow: pop without push");
        stack.removeLast();
    }

    public Pose m_85850_() {
        return stack.getLast();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
