// Stand-in for the host's Frustum: view-volume test on JOML's FrustumIntersection, relative to the camera.
package net.minecraft.client.renderer.culling;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.AABB;

public class Frustum {
    private final FrustumIntersection intersection;
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f modelView, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(modelView));
    }

    // Builds the frustum a camera sees: yaw 0 looks toward +Z, positive pitch looks down.
    public static Frustum of(Camera camera, float fovDegrees, float aspect) {
        // The near and far planes are fixed at 0.05 and 1024; the game's Frustum has no such
        // factory and uses the level renderer's matrices.
        Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(camera.getXRot()))
                .rotateY((float) Math.toRadians(camera.getYRot() + 180.0f));
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fovDegrees), aspect, 0.05f, 1024.0f);
        Frustum frustum = new Frustum(view, projection);
        frustum.prepare(camera.m_90583_().f_82479_, camera.m_90583_().f_82480_, camera.m_90583_().f_82481_);
        return frustum;
    }

    public void prepare(double x, double y, double z) {
        camX = x;
        camY = y;
        camZ = z;
    }

    public boolean m_113029_(AABB box) {
        return intersection.testAab((float) (box.f_82288_ - camX), (float) (box.f_82289_ - camY), (float) (box.f_82290_ - camZ),
                (float) (box.f_82291_ - camX), (float) (box.f_82292_ - camY), (float) (box.f_82293_ - camZ));
    }
}
