package top.prilenia.closesfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F8;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_UNKNOWN;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;
import static org.lwjgl.glfw.GLFW.GLFW_REPEAT;
import static top.prilenia.closesfx.CloseSfxConfigTest.DEFAULTS;
import static top.prilenia.closesfx.CloseSfxConfigTest.FILE;
import static top.prilenia.closesfx.CloseSfxConfigTest.assertSaved;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.standin.GameClassLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_11908;
import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2675;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_702;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.prilenia.closesfx.config.CloseSfxConfig;
import top.prilenia.closesfx.ui.CloseSfxHotkeyScreen;

/** Drives the stand-in game as the game would, with the mod's mixins applied by the stand-in loader. */
class CloseSfxClientModTest {
    /**
     * A particle other than the sweep, used as the control that must get through whatever the
     * settings are.
     */
    static final class_2394 CRIT = new class_2394("minecraft:crit");

    final class_310 client = new class_310();
    final class_309 keyboard = new class_309(client);
    /**
     * The screen the panel is expected to return to on closing; the tests check for this exact
     * instance with assertSame.
     */
    final class_437 parent = new class_437(class_2561.method_43470("parent")) {
    };

    /**
     * CloseSfxConfig.get() gives the settings object that the tests change, so reloading after
     * deleting the file puts the defaults back before each test. The player is set because the
     * panel key passes through when there is none, as panelKeyPassesThroughWhereItIsNotUsed shows.
     */
    @BeforeEach
    void defaults() throws IOException {
        Files.deleteIfExists(FILE);
        CloseSfxConfig.load();
        client.field_1724 = new class_746();
        client.method_1507(parent);
    }

    static class_6880<class_3414> sound(String id) {
        return new class_6880<>(new class_3414(), class_2960.method_60654(id));
    }

    static class_1113 instance(String id) {
        return new class_1113(class_2960.method_60654(id));
    }

    void press(int key) {
        keyboard.method_1466(client.method_22683().method_4490(), GLFW_PRESS, new class_11908(key));
    }

    @Test
    void loaderInitializesTheModWhichWritesTheDefaults() throws Exception {
        // Files.delete, unlike deleteIfExists, throws if the file is missing, so this relies on
        // the load in defaults having written it; the entrypoint must then write it again.
        Files.delete(FILE);
        GameClassLoader.initializeClientMods();
        assertSaved(DEFAULTS);
    }

    @Test
    void serverCombatSoundsAreDroppedWhileEnabled() {
        class_634 handler = new class_634();
        // Both settings run on one handler whose record is cleared each round, so the off case
        // shows every packet getting through in order.
        for (boolean enabled : new boolean[] {true, false}) {
            CloseSfxConfig.get().enabled = enabled;
            handler.handled.clear();
            class_2767 death = new class_2767(sound("minecraft:entity.zombie.death"));
            class_2765 entityDeath = new class_2765(sound("minecraft:entity.zombie.death"));
            class_2767 hurt = new class_2767(sound("minecraft:entity.player.hurt"));
            class_2765 stone = new class_2765(sound("minecraft:block.stone.break"));
            handler.method_11146(death);
            handler.method_11125(entityDeath);
            handler.method_11146(hurt);
            handler.method_11125(stone);
            // While enabled, the zombie death is expected to be dropped from both packet kinds,
            // while the player hurt and stone break sounds still reach the handler.
            assertEquals(enabled ? List.of(hurt, stone) : List.of(death, entityDeath, hurt, stone), handler.handled);
        }
    }

    @Test
    void localCombatSoundsAreNotPlayedWhileEnabled() {
        CloseSfxConfig.get().enabled = true;
        class_1144 manager = new class_1144();
        class_1113 hurt = instance("minecraft:entity.player.hurt");
        assertEquals(class_1140.class_11518.field_60956, manager.method_4873(instance("minecraft:entity.zombie.death")));
        // The delayed play path is expected to be muted too, so only the hurt sound ends up in
        // played.
        manager.method_4872(instance("minecraft:entity.zombie.death"), 5);
        assertEquals(class_1140.class_11518.STARTED, manager.method_4873(hurt));
        assertEquals(List.of(hurt), manager.played);
    }

    @Test
    void mutingRules() {
        CloseSfxConfig.get().enabled = true;
        // True means the sound is expected not to play. The pairs show that the namespace does not
        // decide: othermod paths are muted like the game's, a.hurt with a death path is muted, and
        // a.death with a block break path is not. hurt_drown and stone break still play.
        Map<String, Boolean> muted = Map.ofEntries(
                Map.entry("othermod:entity.player.attack.sweep", true),
                Map.entry("othermod:entity.player.attack.crit", true),
                Map.entry("othermod:entity.player.attack.strong", true),
                Map.entry("othermod:entity.player.attack.knockback", true),
                Map.entry("othermod:entity.spider.attack", true),
                Map.entry("othermod:entity.spider.death", true),
                Map.entry("othermod:block.anvil.damage", true),
                Map.entry("minecraft:item.wolf_armor.crack", true),
                Map.entry("minecraft:entity.horse.armor_fall", true),
                Map.entry("a.hurt:entity.spider.death", true),
                Map.entry("minecraft:entity.player.hurt_drown", false),
                Map.entry("a.death:block.stone.break", false),
                Map.entry("minecraft:block.stone.break", false));
        muted.forEach((id, expected) -> {
            class_1144 manager = new class_1144();
            manager.method_4873(instance(id));
            assertEquals(expected, manager.played.isEmpty(), id);
        });
        class_1144 manager = new class_1144();
        // A sound instance with a null id must still play rather than throw.
        manager.method_4873(new class_1113(null));
        assertEquals(1, manager.played.size());
    }

    @Test
    void sweepParticlesAreDroppedUnlessKept() {
        class_1297 entity = new class_1297();
        // The sweep is expected to be dropped with the mod on or off; only keepSweepAnimation lets
        // it through.
        for (boolean enabled : new boolean[] {true, false}) {
            CloseSfxConfig.get().enabled = enabled;
            class_634 handler = new class_634();
            class_702 particles = new class_702();
            handler.method_11077(new class_2675(class_2398.field_11227));
            // The sweep can arrive by four routes and must be stopped in each: the server packet,
            // a direct add (which returns null when dropped), an entity emitter, and an emitter
            // with a count.
            assertNull(particles.method_3056(class_2398.field_11227, 0, 0, 0, 0, 0, 0));
            particles.method_3061(entity, class_2398.field_11227);
            particles.method_3051(entity, class_2398.field_11227, 5);
            class_2675 crit = new class_2675(CRIT);
            handler.method_11077(crit);
            particles.method_3061(entity, CRIT);
            assertEquals(List.of(crit), handler.handled);
            assertEquals(List.of(CRIT), particles.added);
        }
        // This last part runs with enabled left false by the loop's last round.
        CloseSfxConfig.get().keepSweepAnimation = true;
        class_634 handler = new class_634();
        class_702 particles = new class_702();
        handler.method_11077(new class_2675(class_2398.field_11227));
        particles.method_3051(entity, class_2398.field_11227, 5);
        assertEquals(1, handler.handled.size());
        assertEquals(1, particles.added.size());
    }

    @Test
    void panelKeyOpensAndClosesThePanel() {
        press(GLFW_KEY_F8);
        assertInstanceOf(CloseSfxHotkeyScreen.class, client.field_1755);
        press(GLFW_KEY_F8);
        assertSame(parent, client.field_1755);
        // An empty handledKeys shows that both F8 presses were taken before reaching the keyboard;
        // 297 is GLFW's F8, the default key.
        assertEquals(List.of(), keyboard.handledKeys);
    }

    @Test
    void panelKeyPassesThroughWhereItIsNotUsed() {
        // Five F8 events that must not toggle the panel: a release, a repeat, a press in another
        // window, a press with the chat screen open, and a press with no player. Each is expected
        // to reach the keyboard.
        long window = client.method_22683().method_4490();
        keyboard.method_1466(window, GLFW_RELEASE, new class_11908(GLFW_KEY_F8));
        keyboard.method_1466(window, GLFW_REPEAT, new class_11908(GLFW_KEY_F8));
        keyboard.method_1466(window + 1, GLFW_PRESS, new class_11908(GLFW_KEY_F8));
        client.method_1507(new class_408());
        press(GLFW_KEY_F8);
        client.method_1507(parent);
        client.field_1724 = null;
        press(GLFW_KEY_F8);
        assertSame(parent, client.field_1755);
        assertEquals(List.of(GLFW_KEY_F8, GLFW_KEY_F8, GLFW_KEY_F8, GLFW_KEY_F8, GLFW_KEY_F8), keyboard.handledKeys);
    }

    @Test
    void savedEscapeOrUnknownPanelKeyIsPutBackWhenAKeyArrives() throws IOException {
        // Escape and the unknown key (-1 in GLFW) are not kept as the panel key, so any key event,
        // here A, is expected to put F8 back and save the defaults.
        for (int key : new int[] {GLFW_KEY_ESCAPE, GLFW_KEY_UNKNOWN}) {
            CloseSfxConfig.get().openPanelKey = key;
            press('A');
            assertEquals(GLFW_KEY_F8, CloseSfxConfig.get().openPanelKey);
            assertSaved(DEFAULTS);
        }
    }

    @Test
    void panelButtonsSwitchAndSave() throws IOException {
        press(GLFW_KEY_F8);
        // The panel's buttons are expected in this order: the main toggle, the keep-sweep toggle,
        // the key binding button and the close button.
        List<class_4185> buttons = client.field_1755.method_25396();
        class_4185 attack = buttons.get(0);
        // The label's ending switches with the setting; the saved JSON shows that pressing it
        // turns enabled from the default false to true.
        assertTrue(attack.method_25369().getString().endsWith("\u5f00"));
        attack.method_25306();
        assertTrue(attack.method_25369().getString().endsWith("\u5173"));
        assertSaved("{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":297,\"keepSweepAnimation\":false}");
        buttons.get(1).method_25306();
        assertSaved("{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":297,\"keepSweepAnimation\":true}");

        class_4185 keybind = buttons.get(2);
        // While the key button waits, Escape cancels: the key stays F8 and Escape still reaches
        // the keyboard. K (75) is taken as the new key and saved.
        keybind.method_25306();
        press(GLFW_KEY_ESCAPE);
        assertEquals(GLFW_KEY_F8, CloseSfxConfig.get().openPanelKey);
        assertTrue(keybind.method_25369().getString().endsWith("F8"));
        keybind.method_25306();
        press('K');
        assertTrue(keybind.method_25369().getString().endsWith("K"));
        assertSaved("{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":75,\"keepSweepAnimation\":true}");
        assertEquals(List.of(GLFW_KEY_ESCAPE), keyboard.handledKeys);

        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        // Entry 1 is expected to be the title, centred at half the 320-pixel window width.
        assertEquals("text '" + client.field_1755.method_25440().getString() + "' centred at 160,50", context.drawn.get(1));
        // The fourth button closes the panel and brings back the exact parent screen.
        buttons.get(3).method_25306();
        assertSame(parent, client.field_1755);
    }
}
