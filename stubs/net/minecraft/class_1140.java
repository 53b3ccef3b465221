// Stand-in for the game (Minecraft cannot be had here): the sound system's play results.
package net.minecraft;

public final class class_1140 {
    public enum class_11518 {
        field_60956,
        STARTED
    }
}
