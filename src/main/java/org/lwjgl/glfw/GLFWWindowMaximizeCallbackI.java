package org.lwjgl.glfw;

/** Provides a callback that returns the user maximizing a window. */
public interface GLFWWindowMaximizeCallbackI {
    /**
     * Will be called when the specified window is maximized or restored.
     *
     * @param window    the window
     * @param maximized {@code true} when the window has been maximized, and {@code false} when it has been restored.
     */
    void invoke(long window, boolean maximized);
}
