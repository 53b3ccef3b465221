// Stand-in for the game (Minecraft cannot be had here): the server's particle packet.
package net.minecraft;

public record class_2675(class_2394 method_11551) {
}
