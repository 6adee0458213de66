package org.lwjgl.glfw;

/** Provides a callback to an error callback function of the {@code void (* GLFWerrorfun)(int, char const *)} type. */
public interface GLFWErrorCallbackI {
    /**
     * Will be called if an error occurs.
     *
     * @param error       the error code
     * @param description a pointer to the C string describing the error
     */
    void invoke(int error, long description);
}
