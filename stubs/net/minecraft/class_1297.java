// Stand-in for the game (Minecraft cannot be had here): an entity.
package net.minecraft;

public class class_1297 {
}
