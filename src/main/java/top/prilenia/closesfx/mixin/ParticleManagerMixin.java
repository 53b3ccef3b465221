/*
 * Blocks the class_2398.field_11227 particle type at three class_702 entry points unless
 * keepSweepAnimation is set. All three entry points use shouldCancelSweep, so the type is stopped
 * whichever of them is called.
 */
package top.prilenia.closesfx.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.prilenia.closesfx.config.CloseSfxConfig;

@Mixin(class_702.class)
public abstract class ParticleManagerMixin {

    @Inject(method = "method_3056", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onAddParticle(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) {
        if (shouldCancelSweep(parameters)) {
            // Setting a return value on a cancellable callback makes method_3056 return null at
            // once instead of creating a particle.
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "method_3061", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onAddEmitter(class_1297 entity, class_2394 parameters, CallbackInfo ci) {
        if (shouldCancelSweep(parameters)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_3051", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onAddEmitterWithMaxAge(class_1297 entity, class_2394 parameters, int maxAge, CallbackInfo ci) {
        if (shouldCancelSweep(parameters)) {
            ci.cancel();
        }
    }

    /**
     * Null parameters never cause a cancel. The config flag is read on every call, so changing it
     * takes effect on the next particle.
     */
    private boolean shouldCancelSweep(class_2394 parameters) {
        return parameters != null
                && parameters.method_10295() == class_2398.field_11227
                && !CloseSfxConfig.get().keepSweepAnimation;
    }
}
