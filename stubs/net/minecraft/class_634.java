// Stand-in for the game (Minecraft cannot be had here): the network handler; it records the packets it handled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<Object> handled = new ArrayList<>();

    public void method_11146(class_2767 packet) {
        handled.add(packet);
    }

    public void method_11125(class_2765 packet) {
        handled.add(packet);
    }

    public void method_11077(class_2675 packet) {
        handled.add(packet);
    }
}
