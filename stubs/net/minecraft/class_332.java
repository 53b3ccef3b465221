// Stand-in for the game (Minecraft cannot be had here): the draw context; it records what it is asked to draw.
// Colours are ARGB, so text with an alpha of zero is invisible and is not recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25296(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        drawn.add("gradient " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        if (color >>> 24 != 0) {
            drawn.add("text '" + text.getString() + "' centred at " + centerX + "," + y);
        }
    }
}
