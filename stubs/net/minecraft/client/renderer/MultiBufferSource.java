// Stand-in for the host's MultiBufferSource: hands out a vertex consumer per render type; BufferSource records them.
package net.minecraft.client.renderer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.RecordingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // Keeps one recording consumer per render type (so its texture and vertex count can be read back).
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new RecordingVertexConsumer());
        }

        // End of a batch: nothing is drawn here, the recorded counts stay readable.
        public void m_109911_() {
        }

        public Map<RenderType, RecordingVertexConsumer> buffers() {
            return Collections.unmodifiableMap(buffers);
        }

        public void clear() {
            buffers.clear();
        }
    }
}
