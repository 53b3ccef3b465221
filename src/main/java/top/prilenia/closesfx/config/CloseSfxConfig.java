/*
 * Holds the mod's settings in one shared mutable instance, stored as close-sfx.json in the
 * loader's config directory and serialized with Gson. load reads the file and falls back to
 * defaults when the file is missing, empty or unreadable. Every path then runs
 * migrateAndNormalize, which fixes old or invalid values and saves only when something changed.
 * Callers change the public fields through get() and then call save() to write them out.
 */
package top.prilenia.closesfx.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CloseSfxConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("closesfx-config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = FabricLoader.getInstance().getConfigDir().resolve("close-sfx.json");

    /**
     * A stored schemaVersion that is lower or absent makes migrateAndNormalize rewrite the file.
     */
    private static final int CURRENT_SCHEMA_VERSION = 5;

    /**
     * load replaces this object wholesale, so a reference taken from get() earlier keeps pointing
     * to the old one.
     */
    private static CloseSfxConfig instance = new CloseSfxConfig();

    public static final int DEFAULT_PANEL_KEY = GLFW.GLFW_KEY_F8;

    /**
     * Null means no version was stored, and migration treats it as older than every version.
     */
    public Integer schemaVersion = null;
    public boolean enabled = false;
    public int openPanelKey = DEFAULT_PANEL_KEY;
    public boolean keepSweepAnimation = false;

    private CloseSfxConfig() {
    }

    public static CloseSfxConfig get() {
        return instance;
    }

    public static void load() {
        if (!Files.exists(FILE_PATH)) {
            instance = new CloseSfxConfig();
            migrateAndNormalize();
            return;
        }

        try (Reader reader = Files.newBufferedReader(FILE_PATH)) {
            CloseSfxConfig loaded = GSON.fromJson(reader, CloseSfxConfig.class);
            // fromJson returns null for an empty file, in which case a fresh default object is
            // used.
            instance = loaded == null ? new CloseSfxConfig() : loaded;
            migrateAndNormalize();
        } catch (IOException | JsonParseException ex) {
            LOGGER.error("Failed to load config from {}", FILE_PATH, ex);
            // A fresh default has a null schemaVersion, so migration saves it and the unreadable
            // file is overwritten with defaults.
            instance = new CloseSfxConfig();
            migrateAndNormalize();
        }
    }

    public static void save() {
        try {
            // Creates the config directory if it is missing. newBufferedWriter truncates any
            // existing file before writing.
            Files.createDirectories(FILE_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ex) {
            LOGGER.error("Failed to save config to {}", FILE_PATH, ex);
        }
    }

    private static void migrateAndNormalize() {
        boolean changed = false;

        // Example: a stored version 3 enters this block, the next one and the final one. enabled
        // and keepSweepAnimation are cleared, the version becomes 5, and the file is saved. A
        // stored 5 with a valid key changes nothing and skips the save.
        if (instance.schemaVersion == null || instance.schemaVersion < 4) {
            applyCurrentPreset(instance);
            changed = true;
        }

        // Version 4 and below get enabled reset to false, so an upgrade always starts with muting
        // off.
        if (instance.schemaVersion == null || instance.schemaVersion < 5) {
            instance.enabled = false;
            changed = true;
        }

        if (isInvalidPanelKey(instance.openPanelKey)) {
            instance.openPanelKey = DEFAULT_PANEL_KEY;
            changed = true;
        }

        if (instance.schemaVersion == null || instance.schemaVersion != CURRENT_SCHEMA_VERSION) {
            instance.schemaVersion = CURRENT_SCHEMA_VERSION;
            changed = true;
        }

        // Saving only on change avoids rewriting an up-to-date file on every load.
        if (changed) {
            save();
        }
    }

    /**
     * KeyboardMixin repeats the same two-key check when a key is pressed.
     */
    private static boolean isInvalidPanelKey(int key) {
        return key == GLFW.GLFW_KEY_UNKNOWN || key == GLFW.GLFW_KEY_ESCAPE;
    }

    private static void applyCurrentPreset(CloseSfxConfig config) {
        config.enabled = false;
        config.keepSweepAnimation = false;
    }
}
