/*
 * Duck interface that the glyph renderer mixin adds to the game's world text glyph renderer.
 */
package syvivel.modernui.mc.text;

import net.minecraft.client.gui.Font;

import org.joml.Matrix4f;

public interface GlyphRendererAccess {

    /** The owning RenderTypeFeatureRenderer. */
    Object modernui$getOwner();

    Font.DisplayMode modernui$getDisplayMode();

    int modernui$getLightCoords();

    Matrix4f modernui$getPose();
}
