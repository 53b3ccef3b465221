// Stand-in for the game (Minecraft cannot be had here): an identifier, "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60654(String id) {
        int separator = id.indexOf(':');
        return new class_2960(id.substring(0, separator), id.substring(separator + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
