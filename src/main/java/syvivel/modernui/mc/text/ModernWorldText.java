/*
 * Draws world text with the mod's own glyphs. Each code point takes the first of the configured
 * families (FontDefaults) that can draw it, else the JVM's sans-serif; each glyph is rasterized
 * once into a glyph atlas and emitted as one textured quad in the text render type of its atlas
 * page. A string with a code point that none of them can draw is left to the game.
 */
package syvivel.modernui.mc.text;

import syvivel.modernui.mc.FontDefaults;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

public final class ModernWorldText {

    // layout in game units: 8 units to the em, the baseline 7 units below y, lines 9 units high
    private static final int FONT_SIZE = 8;
    private static final float BASELINE = 7f;
    private static final float LINE_HEIGHT = 9f;
    // atlas pixels per game unit
    private static final int SCALE = 4;
    private static final int ATLAS_SIZE = 1024;
    // each page starts with a white block, the texture of the background quad
    private static final int WHITE_SIZE = 2;

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private static List<java.awt.Font> sFonts;
    private static final Map<Integer, Glyph> GLYPHS = new HashMap<>();
    private static final List<BufferedImage> PAGES = new ArrayList<>();
    private static int sPageX, sPageY, sRowHeight;

    /**
     * A rasterized glyph: its box relative to the pen on the baseline, in game units, and its
     * place in the atlas. Page -1 means nothing to draw, as for a space.
     */
    private record Glyph(int page, float left, float top, float right, float bottom, float advance,
                         float u0, float v0, float u1, float v1) {
    }

    static {
        newPage();
    }

    private ModernWorldText() {
    }

    /**
     * Draws the text into the text render types of the provider.
     *
     * @return true when drawn, false when some code point can be drawn by no family
     */
    public static synchronized boolean draw(Font font, String text, float x, float y, int color, boolean dropShadow,
                                            Font.DisplayMode displayMode, int lightCoords, int backgroundColor,
                                            int outlineColor, Matrix4f pose, MultiBufferSource provider) {
        var glyphs = new ArrayList<Glyph>();
        var pens = new float[text.length()];
        float advance = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            Glyph glyph = GLYPHS.computeIfAbsent(codePoint, ModernWorldText::rasterize);
            if (glyph == null) {
                return false;
            }
            pens[glyphs.size()] = advance;
            glyphs.add(glyph);
            advance += glyph.advance;
        }
        if ((backgroundColor >>> 24) != 0) {
            float white = WHITE_SIZE * 0.5f / ATLAS_SIZE;
            quad(provider.getBuffer(renderType(0, displayMode)), pose, x - 1, y - 1, x + advance + 1, y + LINE_HEIGHT,
                    white, white, white, white, backgroundColor, lightCoords);
        }
        if (outlineColor != 0) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    if (dx != 0 || dy != 0) {
                        drawRun(glyphs, pens, x + dx, y + dy, outlineColor, displayMode, lightCoords, pose, provider);
                    }
                }
            }
        }
        if (dropShadow) {
            int shadowColor = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            drawRun(glyphs, pens, x + 1, y + 1, shadowColor, displayMode, lightCoords, pose, provider);
        }
        drawRun(glyphs, pens, x, y, color, displayMode, lightCoords, pose, provider);
        return true;
    }

    private static void drawRun(List<Glyph> glyphs, float[] pens, float x, float y, int color,
                                Font.DisplayMode displayMode, int lightCoords, Matrix4f pose,
                                MultiBufferSource provider) {
        for (int i = 0; i < glyphs.size(); i++) {
            Glyph glyph = glyphs.get(i);
            if (glyph.page >= 0) {
                float left = x + pens[i];
                float top = y + BASELINE;
                quad(provider.getBuffer(renderType(glyph.page, displayMode)), pose,
                        left + glyph.left, top + glyph.top, left + glyph.right, top + glyph.bottom,
                        glyph.u0, glyph.v0, glyph.u1, glyph.v1, color, lightCoords);
            }
        }
    }

    private static void quad(VertexConsumer buffer, Matrix4f pose, float x0, float y0, float x1, float y1,
                             float u0, float v0, float u1, float v1, int color, int lightCoords) {
        buffer.addVertex(pose, x0, y0, 0).setColor(color).setUv(u0, v0).setLight(lightCoords);
        buffer.addVertex(pose, x0, y1, 0).setColor(color).setUv(u0, v1).setLight(lightCoords);
        buffer.addVertex(pose, x1, y1, 0).setColor(color).setUv(u1, v1).setLight(lightCoords);
        buffer.addVertex(pose, x1, y0, 0).setColor(color).setUv(u1, v0).setLight(lightCoords);
    }

    private static RenderType renderType(int page, Font.DisplayMode displayMode) {
        return RenderType.text("modernui:font_atlas/" + page, displayMode);
    }

    private static List<java.awt.Font> fonts() {
        if (sFonts == null) {
            var names = new ArrayList<String>();
            names.add(FontDefaults.resolveFirstFamily(FontDefaults.FIRST_FAMILY));
            names.addAll(FontDefaults.FALLBACK_FAMILIES);
            var fonts = new ArrayList<java.awt.Font>();
            for (String name : names) {
                var font = new java.awt.Font(name, java.awt.Font.PLAIN, FONT_SIZE * SCALE);
                // java.awt answers a name it lacks with its Dialog font, so only fonts found by name count
                if (name.equalsIgnoreCase(font.getFamily(Locale.ROOT))
                        || name.equalsIgnoreCase(font.getFontName(Locale.ROOT))) {
                    fonts.add(font);
                }
            }
            fonts.add(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, FONT_SIZE * SCALE));
            sFonts = fonts;
        }
        return sFonts;
    }

    /**
     * Rasterizes the code point in the first font that can draw it, or returns null when none can.
     */
    private static Glyph rasterize(int codePoint) {
        for (java.awt.Font font : fonts()) {
            if (!font.canDisplay(codePoint)) {
                continue;
            }
            GlyphVector vector = font.createGlyphVector(FRC, Character.toChars(codePoint));
            float advance = vector.getGlyphMetrics(0).getAdvanceX() / SCALE;
            Rectangle bounds = vector.getPixelBounds(FRC, 0, 0);
            if (bounds.isEmpty()) {
                return new Glyph(-1, 0, 0, 0, 0, advance, 0, 0, 0, 0);
            }
            // shelf packing with one pixel of padding: a new row when the row is full, a new page
            // when the page is
            int width = bounds.width + 1;
            int height = bounds.height + 1;
            if (sPageX + width > ATLAS_SIZE) {
                sPageX = 0;
                sPageY += sRowHeight;
                sRowHeight = 0;
            }
            if (sPageY + height > ATLAS_SIZE) {
                newPage();
            }
            Graphics2D graphics = PAGES.get(PAGES.size() - 1).createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setColor(Color.WHITE);
            graphics.drawGlyphVector(vector, sPageX - bounds.x, sPageY - bounds.y);
            graphics.dispose();
            var glyph = new Glyph(PAGES.size() - 1,
                    (float) bounds.x / SCALE, (float) bounds.y / SCALE,
                    (float) (bounds.x + bounds.width) / SCALE, (float) (bounds.y + bounds.height) / SCALE, advance,
                    (float) sPageX / ATLAS_SIZE, (float) sPageY / ATLAS_SIZE,
                    (float) (sPageX + bounds.width) / ATLAS_SIZE, (float) (sPageY + bounds.height) / ATLAS_SIZE);
            sPageX += width;
            sRowHeight = Math.max(sRowHeight, height);
            return glyph;
        }
        return null;
    }

    private static void newPage() {
        var page = new BufferedImage(ATLAS_SIZE, ATLAS_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = page.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, WHITE_SIZE, WHITE_SIZE);
        graphics.dispose();
        PAGES.add(page);
        sPageX = WHITE_SIZE + 1;
        sPageY = 0;
        sRowHeight = WHITE_SIZE + 1;
    }
}
