package org.lwjgl.glfw;

/** Provides a callback that returns {@link GLFW#GLFW_PRESS PRESS} if a button is pressed and {@link GLFW#GLFW_RELEASE RELEASE} if it's unpressed. */
public interface GLFWMouseButtonCallbackI {
    /**
     * Will be called when a mouse button is pressed or released.
     *
     * @param window the window that received the event
     * @param button the mouse button that was pressed or released
     * @param action the key action. One of:<br><table><tr><td>{@link GLFW#GLFW_PRESS PRESS}</td><td>{@link GLFW#GLFW_RELEASE RELEASE}</td></tr></table>
     * @param mods   Bit-field describing which modifier keys were held down
     */
    void invoke(long window, int button, int action, int mods);
}
