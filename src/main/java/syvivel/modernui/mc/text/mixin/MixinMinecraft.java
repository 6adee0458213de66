/*
 * Joins LiteEdition to the game's client tick.
 */
package syvivel.modernui.mc.text.mixin;

import syvivel.modernui.mc.LiteEdition;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MixinMinecraft {

    /**
     * Runs LiteEdition at the head of each client tick, before the tick's own work. require = 1
     * makes Mixin fail the load if this injection point is not found.
     */
    @Inject(method = "tick", at = @At("HEAD"), require = 1)
    private void modernui$tick(CallbackInfo ci) {
        LiteEdition.onClientTick();
    }
}
