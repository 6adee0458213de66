/*
 * Stand-in for the game's world text feature renderer (the game is not rebuilt). Its own plain
 * renderText puts one quad per character into the game's font render type.
 */
package net.minecraft.client.renderer.feature;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

public class TextFeatureRenderer {

    public interface Content {

        record Text(String string, float x, float y, int color, boolean dropShadow,
                    int backgroundColor, int outlineColor) implements Content {
        }
    }

    static final class GlyphRenderer {

        private final RenderTypeFeatureRenderer owner;
        private final Function<RenderType, VertexConsumer> buffers;
        private final Font.DisplayMode displayMode;
        private final int lightCoords;
        private final Matrix4f pose;

        GlyphRenderer(RenderTypeFeatureRenderer owner, Function<RenderType, VertexConsumer> buffers,
                      Font.DisplayMode displayMode, int lightCoords, Matrix4f pose) {
            this.owner = owner;
            this.buffers = buffers;
            this.displayMode = displayMode;
            this.lightCoords = lightCoords;
            this.pose = pose;
        }
    }

    /**
     * The font, drop shadow, background and outline are ignored here, unlike the game's renderer,
     * which lays out the font's own glyphs: each char gets a 5×8 quad 6 units on with UV 0,0, so
     * "ab" at x=10 gives quads spanning 10–15 and 16–21.
     */
    static void renderText(Font font, GlyphRenderer glyphs, Content.Text text) {
        VertexConsumer buffer = glyphs.buffers.apply(RenderType.text("minecraft:font/default", glyphs.displayMode));
        float x = text.x();
        for (int i = 0; i < text.string().length(); i++, x += 6) {
            float[][] corners = {{x, text.y()}, {x, text.y() + 8}, {x + 5, text.y() + 8}, {x + 5, text.y()}};
            for (float[] corner : corners) {
                buffer.addVertex(glyphs.pose, corner[0], corner[1], 0).setColor(text.color())
                        .setUv(0, 0).setLight(glyphs.lightCoords);
            }
        }
    }
}
