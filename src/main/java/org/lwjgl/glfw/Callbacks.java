/*
 * Offers a window callback-freeing entry point that does no work for any handle.
 */
package org.lwjgl.glfw;

/** Callback management. */
public class Callbacks {

    /**
     * Private, so the class is never instantiated.
     */
    private Callbacks() {
    }

    /**
     * Frees all callbacks associated with a window. This implementation does nothing.
     *
     * @param window the window whose callbacks to clear
     */
    public static void glfwFreeCallbacks(long window) {
    }
}
