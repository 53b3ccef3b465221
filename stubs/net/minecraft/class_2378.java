// Stand-in for the game (Minecraft cannot be had here): a registry of values by id.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_6880<T> register(String path, T value) {
        class_2960 id = new class_2960("minecraft", path);
        ids.put(value, id);
        return new class_6880<>(value, id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
