package syvivel.modernui.mc.text.mixin;

import net.minecraft.client.gui.contextualbar.ContextualBar;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Applies an empty mixin interface to ContextualBar; it adds no members or behavior.
 */
@Mixin(ContextualBar.class)
public interface MixinContextualBar {
}
