/*
 * Intercepts class_309's method_1466 key callback to open, close and feed a CloseSfxHotkeyScreen.
 * An open popup gets the first chance to consume a key through tryCaptureHotkey. Otherwise a press
 * of the configured panel key toggles the popup, except when field_1724 is null or a class_408
 * screen is showing. Cancelling keeps the key from reaching the rest of the handler.
 */
package top.prilenia.closesfx.mixin;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.prilenia.closesfx.config.CloseSfxConfig;
import top.prilenia.closesfx.ui.CloseSfxHotkeyScreen;

@Mixin(class_309.class)
public abstract class KeyboardMixin {

    @Shadow
    @Final
    private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void closeSfx$onKey(long window, int action, class_11908 input, CallbackInfo ci) {
        // Key events for any other window are ignored.
        if (window != field_1678.method_22683().method_4490()) {
            return;
        }

        class_437 currentScreen = field_1678.field_1755;

        // This runs before the panel-key check so that the popup can take any key, the panel key
        // included.
        if (currentScreen instanceof CloseSfxHotkeyScreen popup && popup.tryCaptureHotkey(action, input)) {
            ci.cancel();
            return;
        }

        int panelKey = CloseSfxConfig.get().openPanelKey;
        // Repeats the config's invalid-key check in case a bad value was set after load; the key
        // is reset to the default and saved at once.
        if (panelKey == GLFW.GLFW_KEY_ESCAPE || panelKey == GLFW.GLFW_KEY_UNKNOWN) {
            CloseSfxConfig.get().openPanelKey = CloseSfxConfig.DEFAULT_PANEL_KEY;
            CloseSfxConfig.save();
            panelKey = CloseSfxConfig.DEFAULT_PANEL_KEY;
        }

        // Only GLFW_PRESS counts, so repeat and release events for the panel key pass through.
        if (input.comp_4795() != panelKey || action != GLFW.GLFW_PRESS) {
            return;
        }

        if (field_1678.field_1724 == null) {
            return;
        }

        if (currentScreen instanceof class_408) {
            return;
        }

        // A second press while the popup is showing closes it through method_25419 instead of
        // opening another one.
        if (currentScreen instanceof CloseSfxHotkeyScreen popup) {
            popup.method_25419();
            ci.cancel();
            return;
        }

        // The new popup receives whichever screen was showing, which may be null.
        field_1678.method_1507(new CloseSfxHotkeyScreen(currentScreen));
        ci.cancel();
    }
}
