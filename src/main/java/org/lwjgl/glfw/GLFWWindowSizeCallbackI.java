package org.lwjgl.glfw;

/** Provides a callback that receives the new window size. */
public interface GLFWWindowSizeCallbackI {
    /**
     * Will be called when the size of the client area of the window changes.
     *
     * <p>If you are looking for events indicating that the frame buffer size of a window has changed, see the
     * {@link GLFWFramebufferSizeCallbackI} type.</p>
     *
     * @param window the window to resize
     * @param width  the new width, in screen coordinates, of the window
     * @param height the new height, in screen coordinates, of the window
     */
    void invoke(long window, int width, int height);
}
