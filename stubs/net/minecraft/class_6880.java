// Stand-in for the game (Minecraft cannot be had here): a registry entry, its value and its id.
package net.minecraft;

public record class_6880<T>(T comp_349, class_2960 id) {
    public String method_55840() {
        return id.toString();
    }
}
