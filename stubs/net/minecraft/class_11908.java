// Stand-in for the game (Minecraft cannot be had here): a key input, by its GLFW key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
