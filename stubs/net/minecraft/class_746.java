// Stand-in for the game (Minecraft cannot be had here): the player.
package net.minecraft;

public class class_746 extends class_1297 {
}
