// Stand-in for the host's ModelPart: a posed node of boxes and child parts that emits quads into a vertex consumer.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Children cannot be looked up by name here, while the game's ModelPart offers getChild, which
 * throws when no child has that name.
 */
public final class ModelPart {
    // Pivot in model pixels (16 per block); rotations in radians.
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    // Skips this part's own boxes but still draws its children.
    public boolean f_233556_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = new LinkedHashMap<>(children);
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16.0f, y / 16.0f, z / 16.0f);
        if (f_104203_ != 0.0f || f_104204_ != 0.0f || f_104205_ != 0.0f) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack pose, VertexConsumer out, int light, int overlay) {
        render(pose, out, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void render(PoseStack pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        pose.m_85836_();
        m_104299_(pose);
        if (!f_233556_) {
            for (Cube cube : cubes) cube.render(pose.m_85850_(), out, light, overlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) child.render(pose, out, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    // An axis-aligned box in pixels, grown by inflate on every side, with box-unwrapped texture coordinates.
    public static final class Cube {
        private final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float[][] faces;

        /**
         * Takes a single inflate for all sides and has no mirror flag, while the game's Cube can
         * grow each axis separately and mirror its texture.
         */
        public Cube(float x, float y, float z, float width, float height, float depth, float inflate,
                    int texU, int texV, float texWidth, float texHeight) {
            minX = (x - inflate) / 16.0f;
            minY = (y - inflate) / 16.0f;
            minZ = (z - inflate) / 16.0f;
            maxX = (x + width + inflate) / 16.0f;
            maxY = (y + height + inflate) / 16.0f;
            maxZ = (z + depth + inflate) / 16.0f;
            float u = texU, v = texV, w = width, h = height, d = depth;
            // Each face: normal x/y/z, then u0, v0, u1, v1 in texture fractions.
            faces = new float[][] {
                {0, -1, 0, (u + d + w) / texWidth, v / texHeight, (u + d + w + w) / texWidth, (v + d) / texHeight},
                {0, 1, 0, (u + d) / texWidth, v / texHeight, (u + d + w) / texWidth, (v + d) / texHeight},
                {-1, 0, 0, u / texWidth, (v + d) / texHeight, (u + d) / texWidth, (v + d + h) / texHeight},
                {0, 0, -1, (u + d) / texWidth, (v + d) / texHeight, (u + d + w) / texWidth, (v + d + h) / texHeight},
                {1, 0, 0, (u + d + w) / texWidth, (v + d) / texHeight, (u + d + w + d) / texWidth, (v + d + h) / texHeight},
                {0, 0, 1, (u + d + w + d) / texWidth, (v + d) / texHeight, (u + d + w + d + w) / texWidth, (v + d + h) / texHeight},
            };
        }

        public void render(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normal = pose.m_252943_();
            int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
            for (float[] f : faces) {
                float[][] corners = corners((int) f[0], (int) f[1], (int) f[2]);
                float[][] uv = {{f[5], f[4]}, {f[3], f[4]}, {f[3], f[6]}, {f[5], f[6]}};
                for (int i = 0; i < 4; i++) {
                    out.m_252986_(matrix, corners[i][0], corners[i][1], corners[i][2]).m_6122_(r, g, b, a)
                            .m_7421_(uv[i][0], uv[i][1]).m_86008_(overlay).m_85969_(light)
                            .m_252939_(normal, f[0], f[1], f[2]).m_5752_();
                }
            }
        }

        // The four corners of the face whose outward normal is (nx, ny, nz), counter-clockwise seen from outside.
        private float[][] corners(int nx, int ny, int nz) {
            if (nx != 0) {
                float px = nx < 0 ? minX : maxX;
                float z0 = nx < 0 ? minZ : maxZ, z1 = nx < 0 ? maxZ : minZ;
                return new float[][] {{px, maxY, z0}, {px, maxY, z1}, {px, minY, z1}, {px, minY, z0}};
            }
            if (ny != 0) {
                float py = ny < 0 ? minY : maxY;
                float z0 = ny < 0 ? maxZ : minZ, z1 = ny < 0 ? minZ : maxZ;
                return new float[][] {{maxX, py, z0}, {minX, py, z0}, {minX, py, z1}, {maxX, py, z1}};
            }
            float pz = nz < 0 ? minZ : maxZ;
            float x0 = nz < 0 ? minX : maxX, x1 = nz < 0 ? maxX : minX;
            return new float[][] {{x0, maxY, pz}, {x1, maxY, pz}, {x1, minY, pz}, {x0, minY, pz}};
        }
    }
}
