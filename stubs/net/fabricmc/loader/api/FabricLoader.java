// Stand-in for the Fabric loader's API (the loader cannot be had here).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // The game directory is the working directory, as in the game.
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
