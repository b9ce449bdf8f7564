/*
 * Checks ConfigManager's round trip through renmeto.json, each test starting from the deleted file
 * and defaults that TestHost.start leaves, then editing fields or the file and reading what load()
 * keeps.
 */
package com.renmeto;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @BeforeEach
    void start() throws Exception {
        TestHost.start();
    }

    @Test
    void savedValuesSurviveAFreshLoad() {
        ConfigManager.getConfig().teleportDelay = 2.5;
        ConfigManager.getConfig().upSuccessMessage = "上去了";
        ConfigManager.save();
        ConfigManager.load();
        assertEquals(2.5, ConfigManager.getConfig().teleportDelay);
        assertEquals("上去了", ConfigManager.getConfig().upSuccessMessage);
    }

    @Test
    void missingFileGivesTheDefaultsAndIsWritten() throws Exception {
        Files.delete(TestHost.CONFIG_FILE);
        // Set to 7 before load() to show that a missing file resets to the default 128 rather than
        // keeping the value in memory.
        ConfigManager.getConfig().maxTeleportHeight = 7;
        ConfigManager.load();
        assertEquals(128, ConfigManager.getConfig().maxTeleportHeight);
        assertEquals(128, TestHost.saved().maxTeleportHeight);
    }

    @Test
    void brokenFileGivesTheDefaultsAndAbsentFieldsKeepThem() throws Exception {
        // The missing closing brace makes Gson throw a JsonParseException, so load() falls back to
        // defaults, where teleportDelay is 0.0.
        Files.writeString(TestHost.CONFIG_FILE, "{\"teleportDelay\": 1.5");
        ConfigManager.load();
        assertEquals(0.0, ConfigManager.getConfig().teleportDelay);
        Files.writeString(TestHost.CONFIG_FILE, "{\"teleportDelay\": 1.5}");
        ConfigManager.load();
        assertEquals(1.5, ConfigManager.getConfig().teleportDelay);
        assertEquals(128, ConfigManager.getConfig().maxTeleportHeight);
    }
}
