/*
 * Implements GlyphRendererAccess on the game's world text glyph renderer from its own fields.
 */
package syvivel.modernui.mc.text.mixin;

import syvivel.modernui.mc.text.GlyphRendererAccess;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "net.minecraft.client.renderer.feature.TextFeatureRenderer$GlyphRenderer")
public abstract class MixinGlyphRenderer implements GlyphRendererAccess {

    @Shadow
    @Final
    private RenderTypeFeatureRenderer owner;
    @Shadow
    @Final
    private Font.DisplayMode displayMode;
    @Shadow
    @Final
    private int lightCoords;
    @Shadow
    @Final
    private Matrix4f pose;

    /**
     * The owner comes back as Object because the interface declares it so. Its runtime value is
     * the shadowed RenderTypeFeatureRenderer, which callers must cast back.
     */
    @Override
    public Object modernui$getOwner() {
        return owner;
    }

    @Override
    public Font.DisplayMode modernui$getDisplayMode() {
        return displayMode;
    }

    @Override
    public int modernui$getLightCoords() {
        return lightCoords;
    }

    @Override
    public Matrix4f modernui$getPose() {
        return pose;
    }
}
