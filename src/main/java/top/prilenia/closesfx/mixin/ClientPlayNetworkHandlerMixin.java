/*
 * Hooks three class_634 handlers at their first instruction, so a cancel skips the whole handler.
 * The class_2767 and class_2765 handlers are cancelled when CloseSfxClientMod.shouldMute returns
 * true. The class_2675 handler is cancelled for the class_2398.field_11227 particle type unless
 * keepSweepAnimation is set.
 */
package top.prilenia.closesfx.mixin;

import net.minecraft.class_2398;
import net.minecraft.class_2675;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.prilenia.closesfx.CloseSfxClientMod;
import top.prilenia.closesfx.config.CloseSfxConfig;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = "method_11146", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onPlaySound(class_2767 packet, CallbackInfo ci) {
        if (CloseSfxClientMod.shouldMute(packet)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_11125", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onPlaySoundFromEntity(class_2765 packet, CallbackInfo ci) {
        if (CloseSfxClientMod.shouldMute(packet)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_11077", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onParticle(class_2675 packet, CallbackInfo ci) {
        CloseSfxConfig config = CloseSfxConfig.get();
        if (config.keepSweepAnimation) {
            return;
        }
        // This is an identity check against the registered type constant, so packets with any
        // other particle type pass through.
        if (packet.method_11551().method_10295() == class_2398.field_11227) {
            ci.cancel();
        }
    }
}
