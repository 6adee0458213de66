/*
 * Stand-in for the game's contextual bar (the game is not rebuilt).
 */
package net.minecraft.client.gui.contextualbar;

public interface ContextualBar {
}
