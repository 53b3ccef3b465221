// Stand-in for the Fabric loader's API (the loader cannot be had here): a mod's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
