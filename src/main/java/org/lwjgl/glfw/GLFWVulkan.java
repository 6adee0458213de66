/*
 * Reports Vulkan as unavailable and supplies no list of required instance extensions.
 */
package org.lwjgl.glfw;

import org.lwjgl.PointerBuffer;

/** Vulkan support stubs. */
public class GLFWVulkan {
    /**
     * Returns whether Vulkan is available.
     *
     * @return always {@code false}
     */
    public static boolean glfwVulkanSupported() {
        // The result is fixed for every call, and nothing is probed.
        return false;
    }

    /**
     * Returns the names of Vulkan instance extensions required for creating Vulkan surfaces.
     *
     * @return always {@code null}
     */
    public static PointerBuffer glfwGetRequiredInstanceExtensions() {
        // Callers must check for null before reading from the buffer.
        return null;
    }
}
