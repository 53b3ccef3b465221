// Stand-in for the game (Minecraft cannot be had here): the keyboard; it records each key it handles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_309 {
    private final class_310 field_1678;
    public final List<Integer> handledKeys = new ArrayList<>();

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1466(long window, int action, class_11908 input) {
        handledKeys.add(input.comp_4795());
    }
}
