package org.lwjgl.glfw;

/** Provides a callback that returns the user focusing a window. */
public interface GLFWWindowFocusCallbackI {
    /**
     * Will be called when the specified window gains or loses focus.
     *
     * @param window  the window
     * @param focused {@code true} when the window has gained input focus, and {@code false} when it has lost it.
     */
    void invoke(long window, boolean focused);
}
