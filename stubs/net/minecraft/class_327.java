// Stand-in for the game (Minecraft cannot be had here): the text renderer.
package net.minecraft;

public class class_327 {
}
