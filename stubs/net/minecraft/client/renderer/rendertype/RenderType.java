/*
 * Stand-in for the game's render types (the game and its renderer are not rebuilt): a name that
 * buffers are kept under.
 */
package net.minecraft.client.renderer.rendertype;

import java.util.Locale;

import net.minecraft.client.gui.Font;

public record RenderType(String name) {

    /** The text render type that samples the given texture, drawn in the given display mode. */
    public static RenderType text(String texture, Font.DisplayMode mode) {
        return new RenderType("text_" + mode.name().toLowerCase(Locale.ROOT) + "[" + texture + "]");
    }
}
