/*
 * Hooks the head of TextFeatureRenderer.renderText and reads the display mode, light coordinates,
 * pose and owning renderer from the glyph renderer through GlyphRendererAccess. It wraps that
 * owner in a FeatureBufferSource and hands the text content's string, position, colors, shadow
 * flag and outline to ModernWorldText.draw. The vanilla method body only runs when that call
 * reports failure.
 */
package syvivel.modernui.mc.text.mixin;

import syvivel.modernui.mc.text.FeatureBufferSource;
import syvivel.modernui.mc.text.GlyphRendererAccess;
import syvivel.modernui.mc.text.ModernWorldText;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.feature.TextFeatureRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws world text with Modern UI's text engine, skipping the vanilla
 * rendering whenever it succeeds.
 */
@Mixin(TextFeatureRenderer.class)
public class MixinTextFeatureRendererWorld {

    /**
     * With require = 1, mixin application fails outright if this injection point cannot be found,
     * rather than leaving world text silently on the vanilla path.
     */
    @Inject(method = "renderText", at = @At(value = "HEAD"), cancellable = true,
            require = 1)
    private static void modernui$renderText(Font font, @Coerce Object glyphRenderer,
                                            TextFeatureRenderer.Content.Text text, CallbackInfo ci) {
        // The cast throws ClassCastException unless the glyph renderer object implements
        // GlyphRendererAccess; @Coerce lets the handler take it as Object.
        var glyphAccessor = (GlyphRendererAccess) glyphRenderer;
        // The owner must be a RenderTypeFeatureRenderer for this cast, and the resulting buffer
        // source is what ModernWorldText.draw emits vertices into.
        var provider = new FeatureBufferSource((RenderTypeFeatureRenderer) glyphAccessor.modernui$getOwner());
        if (ModernWorldText.draw(font,
                text.string(), text.x(), text.y(), text.color(), text.dropShadow(),
                glyphAccessor.modernui$getDisplayMode(), glyphAccessor.modernui$getLightCoords(),
                text.backgroundColor(), text.outlineColor(), glyphAccessor.modernui$getPose(), provider)) {
            // Cancel only on a true result; on false the original renderText continues and draws
            // the text itself.
            ci.cancel();
        }
    }
}
