// Stand-in for the game (Minecraft cannot be had here): the sound manager; it records what it played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> played = new ArrayList<>();

    public class_1140.class_11518 method_4873(class_1113 sound) {
        played.add(sound);
        return class_1140.class_11518.STARTED;
    }

    public void method_4872(class_1113 sound, int delay) {
        played.add(sound);
    }
}
