package org.lwjgl.glfw;

/** Provides a callback that returns monitor configuration changes. */
public interface GLFWMonitorCallbackI {
    /**
     * Will be called when a monitor is connected to or disconnected from the system.
     *
     * @param monitor the monitor that was connected or disconnected
     * @param event   one of:<br><table><tr><td>{@link GLFW#GLFW_CONNECTED CONNECTED}</td><td>{@link GLFW#GLFW_DISCONNECTED DISCONNECTED}</td></tr></table>
     */
    void invoke(long monitor, int event);
}
