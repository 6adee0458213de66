package org.lwjgl.glfw;

/** Provides a callback that returns a single unicode value for each typed character. */
public interface GLFWCharCallbackI {
    /**
     * Will be called when a character is input.
     *
     * @param window    the window that received the event
     * @param codepoint the codepoint that represents the character
     */
    void invoke(long window, int codepoint);
}
