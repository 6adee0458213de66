/*
 * Exposes RenderTypeFeatureRenderer's getVertexBuilder through a mixin invoker, so code outside
 * that class can fetch the VertexConsumer for a given RenderType.
 */
package syvivel.modernui.mc.text.mixin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RenderTypeFeatureRenderer.class)
public interface RenderTypeFeatureRendererAccess {
    @Invoker("getVertexBuilder")
    VertexConsumer modernui$getVertexBuilder(RenderType renderType);
}
