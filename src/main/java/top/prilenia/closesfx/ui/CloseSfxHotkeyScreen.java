/*
 * Shows a settings screen with four stacked buttons: two toggle flags on the shared CloseSfxConfig
 * instance, one starts capturing a new panel hotkey, and one returns to the parent screen. Each
 * toggle flips its flag, saves the config at once and relabels its own button from the new state.
 * Hotkey capture takes two steps: the keybind button sets waitingForHotkey, then tryCaptureHotkey,
 * called from outside with key input, stores the pressed key code or cancels, clears the waiting
 * state and refreshes the label.
 */
package top.prilenia.closesfx.ui;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import top.prilenia.closesfx.config.CloseSfxConfig;

public final class CloseSfxHotkeyScreen extends class_437 {
    private static final String TITLE_TEXT = "\u6218\u6597\u97f3\u6548\u63a7\u5236";
    private static final String ATTACK_AUDIO_LABEL = "\u9ad8\u7248\u672c\u653b\u51fb\u97f3\u6548";
    private static final String SWEEP_ANIMATION_LABEL = "\u6a2a\u626b\u52a8\u753b";
    private static final String KEYBIND_LABEL = "\u8bbe\u7f6e\u9762\u677f\u6309\u952e";
    private static final String DONE_LABEL = "\u5b8c\u6210";
    private static final String KEYBIND_WAITING = "\u6309\u4efb\u610f\u952e\u7ed1\u5b9a\uff08ESC \u53d6\u6d88\uff09";
    private static final String ON_LABEL = "\u5f00";
    private static final String OFF_LABEL = "\u5173";
    private static final String COLON = "\uff1a";

    private final class_437 parent;
    /**
     * Stays true from the keybind click until tryCaptureHotkey handles a press; getKeybindText
     * reads it to show the waiting prompt.
     */
    private boolean waitingForHotkey = false;
    /**
     * Kept so tryCaptureHotkey can relabel the button; it stays null until method_25426 has run,
     * hence the null checks there.
     */
    private class_4185 keybindButton;

    public CloseSfxHotkeyScreen(class_437 parent) {
        super(class_2561.method_43470(TITLE_TEXT));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // With height 240, startY is 240/2-45 = 75; with height 100 it would be 5 and is clamped
        // to 40. The four 20-pixel rows at 24-pixel steps span startY to startY+92.
        int startY = Math.max(40, this.field_22790 / 2 - 45);
        int rowStep = 24;
        int width = 260;

        this.method_37063(class_4185.method_46430(this.getAttackAudioText(), button -> {
            // The label shows the inverse of this flag, so a click that sets enabled to true shows
            // the off label.
            CloseSfxConfig.get().enabled = !CloseSfxConfig.get().enabled;
            CloseSfxConfig.save();
            button.method_25355(this.getAttackAudioText());
        }).method_46434(centerX - width / 2, startY, width, 20).method_46431());

        this.method_37063(class_4185.method_46430(this.getSweepAnimationText(), button -> {
            CloseSfxConfig.get().keepSweepAnimation = !CloseSfxConfig.get().keepSweepAnimation;
            CloseSfxConfig.save();
            button.method_25355(this.getSweepAnimationText());
        }).method_46434(centerX - width / 2, startY + rowStep, width, 20).method_46431());

        this.keybindButton = this.method_37063(class_4185.method_46430(this.getKeybindText(), button -> {
            // The flag is set before relabelling so getKeybindText returns the waiting prompt.
            this.waitingForHotkey = true;
            button.method_25355(this.getKeybindText());
        }).method_46434(centerX - width / 2, startY + rowStep * 2, width, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(DONE_LABEL), button -> this.method_25419())
                .method_46434(centerX - width / 2, startY + rowStep * 3, width, 20).method_46431());
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fill first and super last, so the buttons drawn by super sit on top of the background
        // and title.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
        // With height 240 the title sits at y = 50; it is never placed above y = 18.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, Math.max(18, this.field_22790 / 2 - 70), 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private class_2561 getAttackAudioText() {
        return class_2561.method_43470(ATTACK_AUDIO_LABEL + COLON + this.getStateLabel(this.isHighVersionAttackAudioEnabled()));
    }

    // The config flag disables the high-version attack audio, so the displayed state is its inverse.
    private boolean isHighVersionAttackAudioEnabled() {
        return !CloseSfxConfig.get().enabled;
    }

    private class_2561 getSweepAnimationText() {
        return class_2561.method_43470(SWEEP_ANIMATION_LABEL + COLON + this.getStateLabel(CloseSfxConfig.get().keepSweepAnimation));
    }

    private class_2561 getKeybindText() {
        if (this.waitingForHotkey) {
            return class_2561.method_43470(KEYBIND_WAITING);
        }
        return class_2561.method_43470(KEYBIND_LABEL + COLON + this.getBoundKeyName().getString());
    }

    private class_2561 getBoundKeyName() {
        return class_3675.class_307.field_1668.method_1447(CloseSfxConfig.get().openPanelKey).method_27445();
    }

    private String getStateLabel(boolean enabled) {
        return enabled ? ON_LABEL : OFF_LABEL;
    }

    public boolean tryCaptureHotkey(int action, class_11908 input) {
        // Releases and repeats are ignored and leave capture active, so only a press ends it.
        if (!this.waitingForHotkey || action != GLFW.GLFW_PRESS) {
            return false;
        }

        // Cleared before branching so both cancel and bind leave capture mode.
        this.waitingForHotkey = false;
        // Escape or an unknown key cancels: the stored key is unchanged and false is returned.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE || input.comp_4795() == GLFW.GLFW_KEY_UNKNOWN) {
            if (this.keybindButton != null) {
                this.keybindButton.method_25355(this.getKeybindText());
            }
            return false;
        }

        // Any other key code replaces the panel key and is saved immediately.
        CloseSfxConfig.get().openPanelKey = input.comp_4795();
        CloseSfxConfig.save();
        if (this.keybindButton != null) {
            this.keybindButton.method_25355(this.getKeybindText());
        }
        return true;
    }

}
