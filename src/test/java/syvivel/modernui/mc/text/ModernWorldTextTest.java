/*
 * Calls ModernWorldText.draw directly with a provider that keeps one Recorder per requested render
 * type, in request order. Each test then reads the emitted vertices in sequence. quad writes
 * corners as (x0,y0), (x0,y1), (x1,y1), (x1,y0), so vertex 2 of a quad is its opposite corner. The
 * passes come in draw order: background, outline, shadow, main.
 */
package syvivel.modernui.mc.text;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer.Recorder;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer.Vertex;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModernWorldTextTest {

    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();

    /**
     * Draws at x 5, y 10 with light 0xF000F0 and requires a true result. It also requires that
     * only atlas page 0 was requested, so every test's glyphs must share that one page.
     */
    private List<Vertex> draw(String text, int color, boolean shadow, int background, int outline, Matrix4f pose) {
        buffers.clear();
        assertTrue(ModernWorldText.draw(new Font(), text, 5, 10, color, shadow, Font.DisplayMode.SEE_THROUGH,
                0xF000F0, background, outline, pose, type -> buffers.computeIfAbsent(type, t -> new Recorder())));
        assertEquals(List.of(RenderType.text("modernui:font_atlas/0", Font.DisplayMode.SEE_THROUGH)), List.copyOf(buffers.keySet()));
        return buffers.values().iterator().next().vertices;
    }

    @Test
    void shadowIsAQuarterColourOneUnitDownRight() {
        // The shadow keeps alpha 0x80 and quarters each colour channel: 0xFF8040 & 0xFCFCFC =
        // 0xFC8040, which shifted right by 2 gives 0x3F2010. The shadow is drawn first, so
        // vertices 0-3 are the shadow and 4-7 the glyph.
        var vertices = draw("H", 0x80FF8040, true, 0, 0, new Matrix4f());
        assertEquals(8, vertices.size());
        Vertex shadow = vertices.get(0), main = vertices.get(4);
        assertEquals(0x803F2010, shadow.color);
        assertEquals(0x80FF8040, main.color);
        assertEquals(main.x + 1, shadow.x, 1e-4);
        assertEquals(main.y + 1, shadow.y, 1e-4);
        assertEquals(0xF000F0, main.light);
    }

    @Test
    void backgroundQuadLiesBehindTheRun() {
        // The background quad comes first and spans x - 1 = 4, y - 1 = 9 to y + 9 = 19. Its right
        // edge is x + advance + 1, past vertex 10, the right edge of the second glyph.
        var vertices = draw("HH", -1, false, 0x40000000, 0, new Matrix4f());
        assertEquals(12, vertices.size());
        Vertex first = vertices.get(0), opposite = vertices.get(2);
        assertEquals(0x40000000, first.color);
        assertEquals(4, first.x, 1e-4);
        assertEquals(9, first.y, 1e-4);
        assertEquals(19, opposite.y, 1e-4);
        assertTrue(opposite.x > vertices.get(10).x, "background reaches past the last glyph");
        // a background colour with zero alpha draws nothing
        assertEquals(8, draw("HH", -1, false, 0x00FFFFFF, 0, new Matrix4f()).size());
    }

    @Test
    void outlineDrawsEightOffsetsBeneathTheGlyph() {
        // Outline colour 0xFF000000 is nonzero, so the eight neighbour runs come first (32
        // vertices) and the glyph follows at index 32. Each offset is one unit in x, y or both.
        var vertices = draw("H", -1, false, 0, 0xFF000000, new Matrix4f());
        assertEquals(36, vertices.size());
        Vertex main = vertices.get(32);
        assertEquals(-1, main.color);
        for (int i = 0; i < 8; i++) {
            Vertex offset = vertices.get(i * 4);
            assertEquals(0xFF000000, offset.color);
            float dx = offset.x - main.x, dy = offset.y - main.y;
            assertEquals(1, Math.max(Math.abs(Math.round(dx)), Math.abs(Math.round(dy))));
        }
    }

    @Test
    void everyVertexGoesThroughThePose() {
        var plain = draw("Hi", -1, false, 0, 0, new Matrix4f());
        // The pose translates and then scales, so each point maps as x' = 2x + 100 and y' = 2y +
        // 200.
        var moved = draw("Hi", -1, false, 0, 0, new Matrix4f().translate(100, 200, 0).scale(2));
        assertEquals(plain.size(), moved.size());
        for (int i = 0; i < plain.size(); i++) {
            assertEquals(plain.get(i).x * 2 + 100, moved.get(i).x, 1e-3);
            assertEquals(plain.get(i).y * 2 + 200, moved.get(i).y, 1e-3);
        }
    }

    @Test
    void codePointNoFamilyCanDrawIsLeftToTheGame() {
        // 'a' can be drawn but U+0378 cannot, so draw returns false before any quad. A provider
        // that fails on any request proves that no pass, not even the background, was begun.
        // computeIfAbsent stores no entry for the null glyph.
        assertFalse(ModernWorldText.draw(new Font(), "a\u0378", 0, 0, -1, true, Font.DisplayMode.NORMAL, 0, 0x80000000, 0,
                new Matrix4f(), type -> fail("drew into " + type)));
    }
}
