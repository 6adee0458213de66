/*
 * Stand-in for the game's render type feature renderer (the game and its renderer are not
 * rebuilt): it records the vertices each render type receives instead of drawing them.
 */
package net.minecraft.client.renderer.feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

/**
 * Recorder buffers are kept in first-use order, so buffers() lists render types as text first
 * asked for them; nothing here ever flushes a buffer or draws it.
 */
public class RenderTypeFeatureRenderer {

    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();

    private VertexConsumer getVertexBuilder(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, type -> new Recorder());
    }

    public void renderTexts(Font font, List<TextFeatureRenderer.Content.Text> texts,
                            Font.DisplayMode displayMode, int lightCoords, Matrix4f pose) {
        var glyphs = new TextFeatureRenderer.GlyphRenderer(this, this::getVertexBuilder, displayMode, lightCoords, pose);
        for (var text : texts) {
            TextFeatureRenderer.renderText(font, glyphs, text);
        }
    }

    public Map<RenderType, Recorder> buffers() {
        return buffers;
    }

    public static final class Vertex {
        public float x, y, z, u, v;
        public int color, light;
    }

    public static final class Recorder implements VertexConsumer {

        public final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            var vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            last().color = argb;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public VertexConsumer setLight(int lightCoords) {
            last().light = lightCoords;
            return this;
        }
    }
}
