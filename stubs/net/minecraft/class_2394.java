// Stand-in for the game (Minecraft cannot be had here): a particle effect; here each effect is its own type.
package net.minecraft;

public record class_2394(String name) {
    public class_2394 method_10295() {
        return this;
    }
}
