package org.lwjgl.glfw;

/** Provides a callback that returns the user clicking the close button of a window. */
public interface GLFWWindowCloseCallbackI {

    /**
     * Will be called when the user attempts to close the specified window.
     *
     * @param window the window to close
     */
    void invoke(long window);

}
