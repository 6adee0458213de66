/*
 * Names the five pixel formats a texture may use: color and depth.
 */
package com.mojang.blaze3d.textures;

public enum TextureFormat {
    RGBA8,
    RED8,
    RGBA16F,
    DEPTH,
    DEPTH_STENCIL
}
