/*
 * Cancels creation in class_702.method_3056 whenever VanillaToggleState.shouldSuppress accepts the
 * effect, so callers get null where a particle would be.
 */
package com.meltavel.vanillatogglekeybind.mixin.client;

import com.meltavel.vanillatogglekeybind.client.VanillaToggleState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Joins particle suppression to the game: a suppressed particle is never created, so it costs
 * nothing to tick or draw.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {

    /**
     * HEAD with cancellable = true ends the call before the original body runs. The parameters
     * must match the descriptor's effect and six doubles in order, followed by the callback.
     */
    @Inject(method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", at = @At("HEAD"), cancellable = true)
    private void vanillatogglekeybind$suppressParticle(class_2394 effect, double x, double y, double z,
            double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> callback) {
        if (VanillaToggleState.shouldSuppress(effect)) {
            // setReturnValue also cancels the call, so the original method never builds the
            // particle.
            callback.setReturnValue(null);
        }
    }
}
