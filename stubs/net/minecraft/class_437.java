// Stand-in for the game (Minecraft cannot be had here): a screen and its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Init stores client and size, clears widgets and runs the setup hook; drawing shows just button
 * labels, unlike the game's full widget rendering.
 */
public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public List<class_4185> method_25396() {
        return children;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : children) {
            context.method_27534(field_22793, button.method_25369(), button.x + button.width / 2, button.y + 6, 0xFFFFFF);
        }
    }
}
