/*
 * Hands out the vertex builders of one RenderTypeFeatureRenderer as a MultiBufferSource.
 */
package syvivel.modernui.mc.text;

import syvivel.modernui.mc.text.mixin.RenderTypeFeatureRendererAccess;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Each getBuffer call is passed to the vertex-builder accessor of the wrapped renderer for that
 * render type. The cast works only once the mixin implementing RenderTypeFeatureRendererAccess is
 * applied to the renderer class; without it, every call throws ClassCastException.
 */
public final class FeatureBufferSource implements MultiBufferSource {

    private final RenderTypeFeatureRenderer mRenderer;

    public FeatureBufferSource(RenderTypeFeatureRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        return ((RenderTypeFeatureRendererAccess) mRenderer).modernui$getVertexBuilder(renderType);
    }
}
