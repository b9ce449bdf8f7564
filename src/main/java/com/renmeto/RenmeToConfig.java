/*
 * Plain mutable settings holder whose public fields carry the defaults; ConfigManager hands out
 * the instance, and the screens write its fields directly before calling ConfigManager.save.
 */
package com.renmeto;

/**
 * 配置数据类
 */
public class RenmeToConfig {
    // 是否启用电梯
    public boolean elevatorEnabled = true;
    
    // 是否播放传送音效
    public boolean teleportSound = true;
    
    // 是否显示传送粒子效果
    public boolean teleportParticles = true;

    // 传送等待时间（秒）
    public double teleportDelay = 0.0;

    // 最大传送高度
    public int maxTeleportHeight = 128;
    
    // 自定义提示语
    public String upSuccessMessage = "已传送至上方电梯";
    public String downSuccessMessage = "已传送至下方电梯";
    public String noElevatorBelowMessage = "下方没有对应的电梯";
    public String noElevatorAboveMessage = "上方没有对应的电梯";
    public String cannotTeleportMessage = "无法传送至目标位置";
}
