/*
 * Exposes the private text field of GuiTextRenderState through a mixin accessor, so other code can
 * read the FormattedCharSequence it holds.
 */
package syvivel.modernui.mc.text.mixin;

import net.minecraft.client.renderer.state.gui.GuiTextRenderState;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiTextRenderState.class)
public interface IGuiTextRenderStateAccessor {

    @Accessor("text")
    FormattedCharSequence mui$getText();
}
