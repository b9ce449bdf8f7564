/*
 * Fabric mod entry point: on initialization it logs a start message, loads the configuration
 * through ConfigManager, then registers SignListener.
 */
package com.renmeto;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简易告示牌电梯 - 主模组入口
 */
public class RenmeTo implements ModInitializer {
    public static final String MOD_ID = "renmeto";
    /**
     * Shared static logger named by the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("简易告示牌电梯 Mod 正在加载！");
        
        // 加载配置
        ConfigManager.load();
        
        // 注册事件监听器
        SignListener.register();
    }
}
