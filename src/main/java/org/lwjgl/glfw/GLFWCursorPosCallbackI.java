package org.lwjgl.glfw;

/** Provides a callback that returns the cursor position upon movement. */
public interface GLFWCursorPosCallbackI {
    /**
     * Will be called whenever the cursor-position changes.
     *
     * @param window the window to receive the event
     * @param xpos   the new x-coordinate, in screen coordinates, of the cursor
     * @param ypos   the new y-coordinate, in screen coordinates, of the cursor
     */
    void invoke(long window, double xpos, double ypos);
}
