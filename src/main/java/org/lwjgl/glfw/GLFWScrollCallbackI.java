package org.lwjgl.glfw;

/** Provides a callback that returns scroll input. */
public interface GLFWScrollCallbackI {
    /**
     * Will be called whenever a scroll is performed.
     *
     * @param window  The window that received the event.
     * @param xoffset The X offset of the scroll
     * @param yoffset The Y offset of the scroll
     */
    void invoke(long window, double xoffset, double yoffset);
}
