/*
 * Main settings screen. The left column holds three toggles; the right column holds a delay
 * slider, a height slider paired with a numeric box, and a button to the message screen. Toggles
 * and sliders write straight into the shared config and save at once. The height slider and box
 * update each other, and the updatingHeight flag stops those updates from bouncing back and forth.
 * Every way out (Done, the messages button, close) first runs saveHeight to commit whatever the
 * height box holds.
 */
package com.renmeto;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 设置界面
 */
public class RenmeToSettingsScreen extends Screen {
    
    private final Screen parent;
    private HeightSlider heightSlider;
    private EditBox heightField;
    /**
     * True while code, not the user, is setting the height box or slider. The box's responder and
     * the slider's updateMessage both check it, so each change made for syncing does not start
     * another round.
     */
    private boolean updatingHeight = false;
    
    public RenmeToSettingsScreen(Screen parent) {
        super(Component.literal("告示牌电梯"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        RenmeToConfig config = ConfigManager.getConfig();
        int centerX = this.width / 2;
        // Two 190-wide columns with a 30-pixel gap: the left spans centerX - 205 to centerX - 15,
        // the right starts at centerX + 15.
        int leftX = centerX - 205;
        
        // 左列
        addRenderableWidget(Button.builder(getBooleanText("电梯", config.elevatorEnabled), btn -> {
            // Each click flips the flag, relabels the button and saves, so no further commit step
            // is needed.
            config.elevatorEnabled = !config.elevatorEnabled;
            btn.setMessage(getBooleanText("电梯", config.elevatorEnabled));
            ConfigManager.save();
        }).pos(leftX, 55).size(190, 20).build());
        
        addRenderableWidget(Button.builder(getBooleanText("传送声音", config.teleportSound), btn -> {
            config.teleportSound = !config.teleportSound;
            btn.setMessage(getBooleanText("传送声音", config.teleportSound));
            ConfigManager.save();
        }).pos(leftX, 90).size(190, 20).build());
        
        addRenderableWidget(Button.builder(getBooleanText("传送粒子", config.teleportParticles), btn -> {
            config.teleportParticles = !config.teleportParticles;
            btn.setMessage(getBooleanText("传送粒子", config.teleportParticles));
            ConfigManager.save();
        }).pos(leftX, 125).size(190, 20).build());

        // 右列
        int rightX = centerX + 15;
        // Not kept in a field because nothing else has to update this slider.
        addRenderableWidget(new DelaySlider(rightX, 55, 190, 20, config.teleportDelay));
        heightSlider = new HeightSlider(rightX, 90, 130, 20, config.maxTeleportHeight);
        addRenderableWidget(heightSlider);
        
        // 高度数值输入框
        heightField = new EditBox(font, rightX + 140, 90, 50, 20, Component.empty());
        heightField.setValue(String.valueOf(config.maxTeleportHeight));
        // Runs on every text change, including changes made by setValue, which is why it checks
        // updatingHeight first.
        heightField.setResponder(text -> {
            if (updatingHeight) return;
            // An empty box is allowed while typing and leaves the stored height unchanged;
            // saveHeight later restores the number.
            if (text.isEmpty()) return;
            
            // Anything other than one to three digits, such as "12a" or "1000", puts the stored
            // height back into the box.
            if (!text.matches("\\d{1,3}")) {
                updatingHeight = true;
                heightField.setValue(String.valueOf(ConfigManager.getConfig().maxTeleportHeight));
                updatingHeight = false;
                return;
            }
            
            try {
                int value = Integer.parseInt(text);
                // Clamped to 1..300: "0" becomes 1 and "450" becomes 300. The box is rewritten
                // only when clamping changed the number.
                value = Math.max(1, Math.min(300, value));
                updatingHeight = true;
                if (Integer.parseInt(text) != value) {
                    heightField.setValue(String.valueOf(value));
                }
                ConfigManager.getConfig().maxTeleportHeight = value;
                // Moves the slider; its updateMessage sees updatingHeight set and leaves the box
                // alone.
                heightSlider.setHeightValue(value);
                ConfigManager.save();
                updatingHeight = false;
            } catch (NumberFormatException ignored) { updatingHeight = false; }
        });
        addRenderableWidget(heightField);
        
        // 自定义提示语按钮
        addRenderableWidget(Button.builder(Component.literal("自定义传送文本"), btn -> {
            // Commits the box before leaving, since an empty entry would otherwise never be
            // resolved.
            saveHeight();
            if (minecraft != null) {
                minecraft.gui.setScreen(new CustomMessageScreen(this));
            }
        }).pos(rightX, 125).size(190, 20).build());

        // 完成按钮
        addRenderableWidget(Button.builder(Component.literal("完成"), btn -> {
            saveHeight();
            if (minecraft != null) {
                minecraft.gui.setScreen(parent);
            }
        }).pos(centerX - 100, 175).size(200, 20).build());
    }
    
    private Component getBooleanText(String name, boolean value) {
        // Produces e.g. "电梯：开启" with a full-width colon.
        return Component.literal(name + "：" + (value ? "开启" : "关闭"));
    }

    private class HeightSlider extends AbstractSliderButton {
        public HeightSlider(int x, int y, int width, int height, int value) {
            // Maps heights 1..300 linearly onto 0..1: a height of 128 gives 127 / 299 ≈ 0.4247.
            super(x, y, width, height, Component.literal("最大传送高度"), (value - 1) / (double)(300 - 1));
            updateMessage();
        }
        
        public void setHeightValue(int height) {
            height = Math.max(1, Math.min(300, height));
            this.value = (height - 1) / (double)(300 - 1);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Inverse of the constructor mapping, rounded: 0.4247 × 299 + 1 ≈ 127.99 gives 128.
            // This writes the config but does not save it; applyValue and saveHeight persist.
            int height = (int) Math.round(1 + this.value * (300 - 1));
            setMessage(Component.literal("最大传送高度：" + height));
            ConfigManager.getConfig().maxTeleportHeight = height;
            // The null check covers the constructor's call, which runs before init assigns
            // heightField.
            if (heightField != null && !updatingHeight) {
                updatingHeight = true;
                heightField.setValue(String.valueOf(height));
                updatingHeight = false;
            }
        }

        @Override
        protected void applyValue() {
            // Runs when the slider's value changes. It refreshes the label and config, then
            // persists.
            updateMessage();
            ConfigManager.save();
        }
    }

    private void saveHeight() {
        // Parses the box, clamps to 1..300, then syncs the config, slider and box and saves. Empty
        // or unparsable text instead reverts the box to the stored height.
        if (heightField == null) return;
        try {
            int value = Integer.parseInt(heightField.getValue());
            value = Math.max(1, Math.min(300, value));
            ConfigManager.getConfig().maxTeleportHeight = value;
            if (heightSlider != null) heightSlider.setHeightValue(value);
            heightField.setValue(String.valueOf(value));
            ConfigManager.save();
        } catch (NumberFormatException ignored) {
            heightField.setValue(String.valueOf(ConfigManager.getConfig().maxTeleportHeight));
        }
    }

    private class DelaySlider extends AbstractSliderButton {
        public DelaySlider(int x, int y, int width, int height, double value) {
            // Maps 0..5 seconds onto 0..1, clamped: a 1.5 s delay gives 0.3.
            super(x, y, width, height, Component.literal("传送速度"), Math.max(0, Math.min(1, value / 5.0)));
            updateMessage();
        }
        @Override
        protected void updateMessage() {
            // Rounded to one decimal: a slider position of 0.43 gives 2.15, ×10 = 21.5, rounded to
            // 22, so 2.2 s. Zero is shown as no delay.
            double delay = value * 5.0;
            delay = Math.round(delay * 10) / 10.0;
            String text = delay <= 0 ? "传送速度：无延迟" : "传送速度：" + delay + " 秒";
            setMessage(Component.literal(text));
            ConfigManager.getConfig().teleportDelay = delay;
        }
        @Override
        protected void applyValue() {
            updateMessage();
            ConfigManager.save();
        }
    }

    @Override
    public void onClose() {
        // Escape path; commits the height box the same way Done does.
        saveHeight();
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor drawContext, int mouseX, int mouseY, float delta) {
        super.extractRenderState(drawContext, mouseX, mouseY, delta);
        // Title at y = 20, above the first row of widgets at y = 55.
        drawContext.centeredText(font, this.title, this.width / 2, 20, 0xFFFFFFFF);
    }
}
