package org.lwjgl.glfw;

/** Provides a callback that returns the user iconifying a window. */
public interface GLFWWindowIconifyCallbackI {
    /**
     * Will be called when the specified window is iconified or restored.
     *
     * @param window    the window
     * @param iconified {@code true} when the window has been iconified, and {@code false} when it has been restored.
     */
    void invoke(long window, boolean iconified);
}
