// Stand-in for the game (Minecraft cannot be had here): a particle.
package net.minecraft;

public class class_703 {
}
