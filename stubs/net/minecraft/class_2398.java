// Stand-in for the game (Minecraft cannot be had here): the particle types.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11227 = new class_2394("minecraft:sweep_attack");
}
