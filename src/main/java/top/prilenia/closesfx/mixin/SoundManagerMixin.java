/*
 * Runs CloseSfxClientMod.shouldMute on sound instances passed to two class_1144 methods and skips
 * the whole method when it returns true. The mute decision, including the enabled flag, comes from
 * that single helper.
 */
package top.prilenia.closesfx.mixin;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.prilenia.closesfx.CloseSfxClientMod;

@Mixin(class_1144.class)
public abstract class SoundManagerMixin {

    @Inject(method = "method_4873", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onPlay(class_1113 soundInstance, CallbackInfoReturnable<class_1140.class_11518> cir) {
        if (CloseSfxClientMod.shouldMute(soundInstance)) {
            // method_4873 returns a value, so the hook supplies class_11518.field_60956 as its
            // result rather than only cancelling.
            cir.setReturnValue(class_1140.class_11518.field_60956);
        }
    }

    @Inject(method = "method_4872", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onPlayWithDelay(class_1113 soundInstance, int delay, CallbackInfo ci) {
        if (CloseSfxClientMod.shouldMute(soundInstance)) {
            // The delayed variant returns nothing, so cancelling skips it entirely whatever the
            // delay.
            ci.cancel();
        }
    }
}
