package org.lwjgl.glfw;

/** Provides a callback to the refresh callback function of windows. */
public interface GLFWWindowRefreshCallbackI {
    /**
     * Will be called when the client area of the window needs to be redrawn.
     *
     * @param window the window to refresh
     */
    void invoke(long window);
}
