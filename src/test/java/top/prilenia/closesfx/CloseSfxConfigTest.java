/*
 * Checks how CloseSfxConfig.load treats config/close-sfx.json and the file it leaves on disk. A
 * current file is read as is; an older schema gets the preset flags but keeps its key; a bad panel
 * key is put back to F8; and a broken or empty file gives the defaults. FILE, DEFAULTS and
 * assertSaved are shared with CloseSfxClientModTest.
 */
package top.prilenia.closesfx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import top.prilenia.closesfx.config.CloseSfxConfig;

class CloseSfxConfigTest {
    static final Path FILE = Path.of("config", "close-sfx.json");
    /**
     * 297 is GLFW's F8.
     */
    static final String DEFAULTS = "{\"schemaVersion\":5,\"enabled\":false,\"openPanelKey\":297,\"keepSweepAnimation\":false}";

    /** Writes the file, loads it, and returns the file as it is afterwards. */
    static String load(String json) throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        CloseSfxConfig.load();
        return Files.readString(FILE);
    }

    /**
     * Compares parsed JSON trees, so field order and spacing in the file do not matter.
     */
    static void assertSaved(String expectedJson) throws IOException {
        assertEquals(JsonParser.parseString(expectedJson), JsonParser.parseString(Files.readString(FILE)));
    }

    @Test
    void currentFileIsReadAndNotRewritten() throws IOException {
        // The raw text is compared here, not the tree, so a rewrite that changes even the order or
        // spacing fails the test.
        String json = "{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":75,\"keepSweepAnimation\":true}";
        assertEquals(json, load(json));
        CloseSfxConfig config = CloseSfxConfig.get();
        assertEquals(true, config.enabled);
        assertEquals(75, config.openPanelKey);
        assertEquals(true, config.keepSweepAnimation);
    }

    @Test
    void olderSchemaGetsThePresetAndIsWrittenAsCurrent() throws IOException {
        load("{\"schemaVersion\":3,\"enabled\":true,\"openPanelKey\":75,\"keepSweepAnimation\":true}");
        assertSaved("{\"schemaVersion\":5,\"enabled\":false,\"openPanelKey\":75,\"keepSweepAnimation\":false}");
    }

    @Test
    void escapeOrUnknownPanelKeyIsPutBackToF8() throws IOException {
        // 256 is GLFW's Escape and -1 its unknown key; the missing keepSweepAnimation field is
        // expected to come out false.
        for (int key : new int[] {256, -1}) {
            load("{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":" + key + "}");
            assertSaved("{\"schemaVersion\":5,\"enabled\":true,\"openPanelKey\":297,\"keepSweepAnimation\":false}");
        }
    }

    @Test
    void brokenOrEmptyFileGivesTheDefaultsAndIsRewritten() throws IOException {
        for (String broken : new String[] {"{not json", ""}) {
            // Setting enabled first shows that a failed parse replaces the settings rather than
            // keeping the earlier ones.
            CloseSfxConfig.get().enabled = true;
            load(broken);
            assertEquals(false, CloseSfxConfig.get().enabled);
            assertSaved(DEFAULTS);
        }
    }
}
