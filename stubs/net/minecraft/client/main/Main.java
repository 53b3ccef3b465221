// Stand-in for the game's main (Minecraft cannot be had here): the stand-in loader starts the mod, then a short session
// against the stand-in game prints, line by line, what the game was handed and what it played or showed.
package net.minecraft.client.main;

import java.util.List;

import net.fabricmc.loader.standin.GameClassLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_11908;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2675;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Runs mod initialization, then drives a short session before anything else is sent. An F8 press
 * should open a panel; its buttons are listed, the first is pressed and F8 is pressed again. Sound
 * and particle packets then go to a network handler, and one sound goes straight to the sound
 * manager. Each of these goes through receive, which judges acceptance only by whether the
 * matching record list grew.
 */
public final class Main {
    public static void main(String[] args) throws ReflectiveOperationException {
        GameClassLoader.initializeClientMods();

        class_310 client = new class_310();
        client.field_1724 = new class_746();
        class_309 keyboard = new class_309(client);
        long window = client.method_22683().method_4490();
        keyboard.method_1466(window, GLFW.GLFW_PRESS, new class_11908(GLFW.GLFW_KEY_F8));
        // A non-null current screen is read as the panel being open.
        System.out.println("F8 pressed: the panel is open: " + (client.field_1755 != null));
        // Throws if the first F8 opened no screen, since the screen is used without a null check.
        for (class_4185 button : client.field_1755.method_25396()) {
            System.out.println("  button '" + button.method_25369().getString() + "' at " + button.x + "," + button.y
                    + " size " + button.width + "x" + button.height);
        }
        // Fails if the panel added no buttons.
        class_4185 first = client.field_1755.method_25396().get(0);
        first.method_25306();
        System.out.println("first button pressed, now '" + first.method_25369().getString() + "'");
        keyboard.method_1466(window, GLFW.GLFW_PRESS, new class_11908(GLFW.GLFW_KEY_F8));
        System.out.println("F8 pressed again: the panel is open: " + (client.field_1755 != null));
        System.out.println("keys handed on to the game: " + keyboard.handledKeys);

        class_634 network = new class_634();
        // Each id is sent twice, as a plain sound packet and as an entity sound packet, so four
        // ids give eight lines of output.
        for (String id : new String[] {"minecraft:entity.zombie.death", "minecraft:entity.player.hurt",
                "minecraft:entity.player.attack.sweep", "minecraft:block.stone.break"}) {
            class_6880<class_3414> sound = new class_6880<>(new class_3414(), class_2960.method_60654(id));
            receive("server sound " + id, network.handled, () -> network.method_11146(new class_2767(sound)));
            receive("server entity sound " + id, network.handled, () -> network.method_11125(new class_2765(sound)));
        }
        // Covers one predefined particle type and one built from a name string.
        for (class_2394 particle : new class_2394[] {class_2398.field_11227, new class_2394("minecraft:crit")}) {
            receive("server particle " + particle.name(), network.handled, () -> network.method_11077(new class_2675(particle)));
        }

        class_1144 soundManager = new class_1144();
        class_1113 death = new class_1113(class_2960.method_60654("minecraft:entity.zombie.death"));
        // Bypasses the network handler and plays straight through the sound manager, which keeps
        // its own record.
        receive("sound manager plays minecraft:entity.zombie.death", soundManager.played, () -> soundManager.method_4873(death));
    }

    /**
     * Only growth counts: a record going from 3 to 4 entries prints "played/shown", while staying
     * at 3 prints "dropped".
     */
    private static void receive(String what, List<?> record, Runnable action) {
        int before = record.size();
        action.run();
        System.out.println(what + (record.size() > before ? ": played/shown" : ": dropped"));
    }
}
