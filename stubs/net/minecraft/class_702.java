// Stand-in for the game (Minecraft cannot be had here): the particle manager; it records what it added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_2394> added = new ArrayList<>();

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        added.add(effect);
        return new class_703();
    }

    public void method_3061(class_1297 entity, class_2394 effect) {
        added.add(effect);
    }

    public void method_3051(class_1297 entity, class_2394 effect, int maxAge) {
        added.add(effect);
    }
}
