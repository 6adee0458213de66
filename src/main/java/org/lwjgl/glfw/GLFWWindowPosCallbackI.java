package org.lwjgl.glfw;

/** Provides a callback that receives the position of a window. */
public interface GLFWWindowPosCallbackI {
    /**
     * Will be called when the specified window is moved.
     *
     * @param window   the window
     * @param xpos     the x-coordinate of the upper-left corner of the client area of the window
     * @param ypos     the y-coordinate of the upper-left corner of the client area of the window
     */
    void invoke(long window, int xpos, int ypos);
}
