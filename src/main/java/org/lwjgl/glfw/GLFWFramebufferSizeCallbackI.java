package org.lwjgl.glfw;

/** Provides a callback that receives notifications when the size (in pixels) of the framebuffer of a window changes. */
public interface GLFWFramebufferSizeCallbackI {
    /**
     * Will be called when the framebuffer of the specified window is resized.
     *
     * @param window the window whose framebuffer was resized
     * @param width  the new width, in pixels, of the framebuffer
     * @param height the new height, in pixels, of the framebuffer
     */
    void invoke(long window, int width, int height);
}
