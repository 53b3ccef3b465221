// Stand-in for the game (Minecraft cannot be had here): the window, its handle and scaled size.
package net.minecraft;

public record class_1041(long method_4490, int method_4486, int method_4502) {
}
