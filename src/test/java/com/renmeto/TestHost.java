package com.renmeto;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import example.ExampleHost;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Starts the mod once per test run, as the example host does: its listeners are static.
 */
class TestHost {
    static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("renmeto.json");
    private static ModMenuApi modMenu;

    /**
     * Each test begins from a missing config file, so from the defaults.
     */
    static synchronized ModMenuApi start() throws Exception {
        if (modMenu == null) modMenu = ExampleHost.startMod();
        Files.deleteIfExists(CONFIG_FILE);
        ConfigManager.load();
        return modMenu;
    }

    static RenmeToConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(CONFIG_FILE), RenmeToConfig.class);
    }
}
