// Stand-in for the game (Minecraft cannot be had here): the server's play-sound-from-entity packet.
package net.minecraft;

public record class_2765(class_6880<class_3414> method_11882) {
}
