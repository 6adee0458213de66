/*
 * Stand-in for the game's buffer source (the game is not rebuilt).
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType renderType);
}
