/*
 * Lets the player edit the five teleport message strings held in RenmeToConfig. init fills one
 * edit box per message from the current config, and extractRenderState draws a label 10 pixels
 * above each box. Done and closing both go through saveMessages, which copies every box back into
 * the config and persists it, and then return to the parent screen.
 */
package com.renmeto;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 自定义提示语设置界面
 */
public class CustomMessageScreen extends Screen {
    
    /**
     * Screen shown again on Done or close; the settings screen passes itself here.
     */
    private final Screen parent;
    private EditBox upSuccessField;
    private EditBox downSuccessField;
    private EditBox noElevatorAboveField;
    private EditBox noElevatorBelowField;
    private EditBox cannotTeleportField;
    
    public CustomMessageScreen(Screen parent) {
        super(Component.literal("自定义传送文本"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        RenmeToConfig config = ConfigManager.getConfig();
        // Boxes are 300 wide and centred (left edge centerX - 150), in rows 40 pixels apart from y
        // = 45; the labels in extractRenderState reuse that left edge.
        int centerX = this.width / 2;
        
        // 上传送成功提示 - 标签在输入框上方
        upSuccessField = createField(centerX - 150, 45, 300, config.upSuccessMessage);
        
        // 下传送成功提示 - 标签在输入框上方
        downSuccessField = createField(centerX - 150, 85, 300, config.downSuccessMessage);
        
        // 上方无电梯提示 - 标签在输入框上方
        noElevatorAboveField = createField(centerX - 150, 125, 300, config.noElevatorAboveMessage);
        
        // 下方无电梯提示 - 标签在输入框上方
        noElevatorBelowField = createField(centerX - 150, 165, 300, config.noElevatorBelowMessage);
        
        // 无法传送提示 - 标签在输入框上方
        cannotTeleportField = createField(centerX - 150, 205, 300, config.cannotTeleportMessage);
        
        // Reset only fills the fields; nothing is stored until Done or close. These texts match
        // the defaults in RenmeToConfig, so change both together.
        addRenderableWidget(Button.builder(Component.literal("恢复默认"), btn -> {
            upSuccessField.setValue("已传送至上方电梯");
            downSuccessField.setValue("已传送至下方电梯");
            noElevatorAboveField.setValue("上方没有对应的电梯");
            noElevatorBelowField.setValue("下方没有对应的电梯");
            cannotTeleportField.setValue("无法传送至目标位置");
        }).pos(centerX - 105, 240).size(100, 20).build());
        
        // Saving happens before the null check, so the messages are stored even when no client
        // instance is available to switch screens.
        addRenderableWidget(Button.builder(Component.literal("完成"), btn -> {
            saveMessages();
            if (minecraft != null) {
                minecraft.gui.setScreen(parent);
            }
        }).pos(centerX + 5, 240).size(100, 20).build());
    }
    
    /**
     * Every box is 20 high; addRenderableWidget both draws it and routes input to it, so a box
     * created without it would not show or take typing.
     */
    private EditBox createField(int x, int y, int width, String initialValue) {
        EditBox field = new EditBox(font, x, y, width, 20, Component.empty());
        field.setValue(initialValue);
        addRenderableWidget(field);
        return field;
    }
    
    /**
     * Writes whatever the boxes hold, empty text included, into the shared config object from
     * ConfigManager.getConfig(), then persists it all in one ConfigManager.save call.
     */
    private void saveMessages() {
        RenmeToConfig config = ConfigManager.getConfig();
        config.upSuccessMessage = upSuccessField.getValue();
        config.downSuccessMessage = downSuccessField.getValue();
        config.noElevatorAboveMessage = noElevatorAboveField.getValue();
        config.noElevatorBelowMessage = noElevatorBelowField.getValue();
        config.cannotTeleportMessage = cannotTeleportField.getValue();
        ConfigManager.save();
    }

    /**
     * Escape lands here rather than on Done, so it repeats the save to keep edits from being lost.
     */
    @Override
    public void onClose() {
        saveMessages();
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor drawContext, int mouseX, int mouseY, float delta) {
        super.extractRenderState(drawContext, mouseX, mouseY, delta);
        // The title sits at y = 15, above the first label at y = 35; 0xFFFFFFFF is opaque white in
        // ARGB.
        drawContext.centeredText(font, this.title, this.width / 2, 15, 0xFFFFFFFF);
        
        // 绘制标签（在输入框上方）
        drawContext.text(font, Component.literal("向上传送成功提示语").getVisualOrderText(), this.width / 2 - 150, 35, 0xFFFFFFFF);
        drawContext.text(font, Component.literal("向下传送成功提示语").getVisualOrderText(), this.width / 2 - 150, 75, 0xFFFFFFFF);
        drawContext.text(font, Component.literal("上方无对应电梯提示语").getVisualOrderText(), this.width / 2 - 150, 115, 0xFFFFFFFF);
        drawContext.text(font, Component.literal("下方无对应电梯提示语").getVisualOrderText(), this.width / 2 - 150, 155, 0xFFFFFFFF);
        drawContext.text(font, Component.literal("无法传送提示语").getVisualOrderText(), this.width / 2 - 150, 195, 0xFFFFFFFF);
    }
}
