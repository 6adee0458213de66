/*
 * Stand-in for the game's font (the game is not rebuilt): only the display modes.
 */
package net.minecraft.client.gui;

public class Font {

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
