/*
 * Stand-in for the game's GUI text render state (the game is not rebuilt).
 */
package net.minecraft.client.renderer.state.gui;

import net.minecraft.util.FormattedCharSequence;

public final class GuiTextRenderState {

    private final FormattedCharSequence text;

    public GuiTextRenderState(FormattedCharSequence text) {
        this.text = text;
    }
}
