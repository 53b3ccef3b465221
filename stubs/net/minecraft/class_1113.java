// Stand-in for the game (Minecraft cannot be had here): a sound instance and its sound id (may be null).
package net.minecraft;

public record class_1113(class_2960 method_4775) {
}
