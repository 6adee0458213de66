package org.lwjgl.glfw;

/** Provides a callback that is notified of key events. */
public interface GLFWKeyCallbackI {
    /**
     * Will be called when a key is pressed, repeated or released.
     *
     * @param window   the window that received the event
     * @param key      the key that was pressed, repeated or released
     * @param scancode the system-specific scancode of the key
     * @param action   the key action. One of:<br><table><tr><td>{@link GLFW#GLFW_PRESS PRESS}</td><td>{@link GLFW#GLFW_RELEASE RELEASE}</td><td>{@link GLFW#GLFW_REPEAT REPEAT}</td></tr></table>
     * @param mods     Bit field describing which modifier keys were held down
     */
    void invoke(long window, int key, int scancode, int action, int mods);
}
