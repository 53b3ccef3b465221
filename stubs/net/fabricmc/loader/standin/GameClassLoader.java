// Stand-in for the Fabric loader (the loader cannot be had here). Installed as the JVM's system class loader
// (-Djava.system.class.loader), it reads fabric.mod.json, defines the game's and the mod's classes itself through the
// real Mixin library's transformer, so that the mod's mixins are applied, and starts the mod's client entrypoints.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class GameClassLoader extends ClassLoader {
    private static final JsonObject MOD = readModJson();
    private static final JsonElement CLIENT_ENTRYPOINTS = MOD.getAsJsonObject("entrypoints").get("client");
    // The mod's classes are those in the package of its client entrypoint and below.
    private static final String MOD_PACKAGE = CLIENT_ENTRYPOINTS.getAsJsonArray().get(0).getAsString().replaceAll("[^.]*$", "");

    private IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** What the game does when its client starts: creates each client entrypoint and initialises it. */
    public static void initializeClientMods() throws ReflectiveOperationException {
        for (JsonElement entrypoint : CLIENT_ENTRYPOINTS.getAsJsonArray()) {
            Class<?> type = Class.forName(entrypoint.getAsString(), true, ClassLoader.getSystemClassLoader());
            ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith(MOD_PACKAGE)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = transformer().transformClassBytes(name, name, readClass(getParent(), name));
                type = defineClass(name, bytes, 0, bytes.length);
            }
            return type;
        }
    }

    static byte[] readClass(ClassLoader loader, String name) throws ClassNotFoundException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // Mixin starts on the first class defined here: the system class loader cannot be used while it is being made.
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonElement config : MOD.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            transformer = ((StandInMixinService) MixinService.getService()).startDefaultPhase();
        }
        return transformer;
    }

    private static JsonObject readModJson() {
        try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }
}
