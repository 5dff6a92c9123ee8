/*
 * Keeps baked model meshes in static GPU vertex buffers, one per model id and light value, and
 * draws from them. On the first draw of a key, the mesh is written into the shared builder with an
 * identity pose and uploaded. Its size is then counted against a 64 MiB budget and a 256-entry
 * cap. Later draws set up the render type's state and draw the buffer with the current pose. A
 * runtime failure sets a flag that makes every draw return false until clear resets it, and
 * callers treat false as a signal to use the normal buffers.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.FloatBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.fml.ModList;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.config.BossModelsConfig;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class DecorationGpuCache {
    /**
     * Light is part of the key because it is written into the vertices, so one model under two
     * light values takes two buffers.
     */
    private record Key(String model, int light) {}
    private record Entry(VertexBuffer buffer, int bytes) {}

    private static final Map<Key, Entry> CACHE = new LinkedHashMap<>();
    /**
     * One builder is reused for every upload and refilled from the start each time.
     */
    private static final BufferBuilder BUILDER = new BufferBuilder(256);
    private static final int BUDGET = 64 * 1024 * 1024;
    private static int used;
    private static boolean failed;
    /**
     * Evaluated once when the class loads; with either listed mod present, draw always returns
     * false.
     */
    private static final boolean SHADER_MOD = ModList.get().isLoaded("oculus") || ModList.get().isLoaded("iris");

    public static boolean draw(BbModel model, StaticModelMesh.Mesh mesh, PoseStack pose, int light) {
        if (failed || SHADER_MOD || !BossModelsConfig.DECORATION_GPU_CACHE.get()) return false;
        Key key = new Key(model.id(), light);
        Entry entry = CACHE.get(key);
        if (entry == null) {
            // The size assumes 9 floats per vertex in the mesh array, times the format's bytes per
            // vertex; for example, 3600 floats make 400 vertices. Entries are only removed by
            // clear, so once the budget or cap is reached, new keys fall back to the normal path.
            int bytes = mesh.vertices().length / 9 * DefaultVertexFormat.f_85812_.m_86020_();
            if (bytes == 0 || used + bytes > BUDGET || CACHE.size() >= 256) return false;
            try {
                BUILDER.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85812_);
                // An identity pose keeps the vertices in model space; the real pose is applied as
                // a matrix at draw time.
                mesh.draw(new PoseStack(), BUILDER, light);
                VertexBuffer buffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
                buffer.m_85921_();
                try {
                    buffer.m_231221_(BUILDER.m_231175_());
                } catch (RuntimeException error) {
                    // The buffer is closed if the upload throws, and the outer catch then disables
                    // the cache.
                    buffer.close();
                    throw error;
                } finally {
                    // The buffer is unbound whether or not the upload succeeded.
                    VertexBuffer.m_85931_();
                }
                entry = new Entry(buffer, bytes);
                CACHE.put(key, entry);
                used += bytes;
            } catch (RuntimeException error) {
                disable(error);
                return false;
            }
        }

        var type = RenderType.m_110458_(model.texture());
        Vector3f light0 = null, light1 = null;
        try {
            // The finally block clears this state on every exit, including the early return when
            // no shader is set.
            type.m_110185_();
            entry.buffer.m_85921_();
            ShaderInstance shader = RenderSystem.getShader();
            if (shader == null) return false;
            RenderSystem.setupShaderLights(shader);
            Uniform shader0 = shader.m_173348_("Light0_Direction"), shader1 = shader.m_173348_("Light1_Direction");
            if (shader0 != null && shader1 != null) {
                // Bring the light directions into model space, since the baked mesh has no pose-transformed normals
                FloatBuffer vector0 = shader0.m_166761_(), vector1 = shader1.m_166761_();
                // The original directions are kept so finally can put them back; light0 stays null
                // when either uniform is missing, and then nothing is restored.
                light0 = new Vector3f(vector0.get(0), vector0.get(1), vector0.get(2));
                light1 = new Vector3f(vector1.get(0), vector1.get(1), vector1.get(2));
                Matrix3f normal = new Matrix3f(pose.m_85850_().m_252943_()).invert();
                RenderSystem.setShaderLights(normal.transform(new Vector3f(light0)), normal.transform(new Vector3f(light1)));
            }
            // Model-view times the pose gives the full transform that the identity-posed vertices
            // never received.
            entry.buffer.m_253207_(new Matrix4f(RenderSystem.getModelViewMatrix()).mul(pose.m_85850_().m_252922_()),
                    RenderSystem.getProjectionMatrix(), shader);
            return true;
        } catch (RuntimeException error) {
            disable(error);
            return false;
        } finally {
            if (light0 != null) RenderSystem.setShaderLights(light0, light1);
            VertexBuffer.m_85931_();
            type.m_110188_();
        }
    }

    /**
     * The flag stays set until clear, so later draws skip the cache without retrying.
     */
    private static void disable(Exception error) {
        failed = true;
        System.err.println("[GZContent] Decoration GPU cache disabled; using normal buffers: " + error);
    }

    /**
     * Closes every buffer and resets the byte count and failure flag, so the next draw of each key
     * uploads again.
     */
    public static void clear() {
        for (Entry entry : CACHE.values()) entry.buffer.close();
        CACHE.clear();
        used = 0;
        failed = false;
    }

    private DecorationGpuCache() {}
}
