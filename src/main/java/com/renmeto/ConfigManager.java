package com.renmeto;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 配置管理 - 在配置目录中以 JSON 保存 renmeto.json
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static RenmeToConfig config = new RenmeToConfig();

    public static RenmeToConfig getConfig() {
        return config;
    }

    /**
     * A missing file gives the defaults and writes them out. Fields absent from the file keep the
     * defaults of RenmeToConfig; a file that can't be read or parsed is logged and the defaults
     * are used.
     */
    public static void load() {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            config = new RenmeToConfig();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            RenmeToConfig loaded = GSON.fromJson(reader, RenmeToConfig.class);
            config = loaded != null ? loaded : new RenmeToConfig();
        } catch (IOException | JsonParseException e) {
            RenmeTo.LOGGER.error("无法读取配置文件 {}，使用默认配置", path, e);
            config = new RenmeToConfig();
        }
    }

    public static void save() {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            RenmeTo.LOGGER.error("无法保存配置文件 {}", path, e);
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(RenmeTo.MOD_ID + ".json");
    }
}
