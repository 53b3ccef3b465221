// Stand-in for the game (Minecraft cannot be had here): a sound event.
package net.minecraft;

public final class class_3414 {
}
