package org.lwjgl.glfw;

/** Provides a callback that returns the user changing the content scale of a window. */
public interface GLFWWindowContentScaleCallbackI {
    /**
     * Will be called when the specified window changes its content scale.
     *
     * @param window the window
     * @param xscale x scale
     * @param yscale y scale
     */
    void invoke(long window, float xscale, float yscale);
}
