/*
 * Drives the settings screens as a player would, by clicking fixed coordinates, typing into the
 * focused field and pressing keys through the client's gui. It then reads both the texts the open
 * screen draws and the config JSON that TestHost.saved() parses from disk. Each test opens the
 * settings screen over a parent screen so that Done and Escape have somewhere to return to.
 */
package com.renmeto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The settings screen as Mod Menu opens it, in an 854 x 480 window: toggles at x 222..412, the
 * delay slider's track at x 446..624, the height field at x 582..632, the message screen's fields
 * at x 277..577.
 */
class ScreenTest {
    private final Minecraft client = new Minecraft();
    private final Screen parent = new Screen(Component.literal("模组")) {};
    private Screen settings;

    @BeforeEach
    void open() throws Exception {
        settings = TestHost.start().getModConfigScreenFactory().create(parent);
        client.gui.setScreen(parent);
        client.gui.setScreen(settings);
    }

    private void click(int x, int y) {
        client.gui.getScreen().mouseClicked(x, y);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) client.gui.getScreen().charTyped(c);
    }

    private void erase(int count) {
        for (int i = 0; i < count; i++) client.gui.getScreen().keyPressed(Screen.KEY_BACKSPACE);
    }

    private List<String> shown() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.gui.getScreen().extractRenderState(graphics, 0, 0, 0);
        // Each recorded text reads "at x,y: text" or "centred at x,y: text"; cutting after the
        // first ": " leaves just what was drawn.
        return graphics.texts.stream().map(text -> text.substring(text.indexOf(": ") + 2)).collect(Collectors.toList());
    }

    @Test
    void settingsScreenTogglesSlidesAndReturns() throws Exception {
        // One click per toggle row, and the file read right after shows that each toggle saves at
        // once, without Done.
        click(300, 60);
        click(300, 95);
        click(300, 130);
        RenmeToConfig saved = TestHost.saved();
        assertFalse(saved.elevatorEnabled || saved.teleportSound || saved.teleportParticles);
        assertTrue(shown().containsAll(List.of("电梯：关闭", "传送声音：关闭", "传送粒子：关闭")));

        // 46 px into the 178 px track is a fraction of about 0.258, which the screen shows and
        // saves as 1.3 s.
        click(446 + 46, 60);
        assertEquals(1.3, TestHost.saved().teleportDelay);
        assertTrue(shown().contains("传送速度：1.3 秒"));
        // x 442 lies in the 4 px margin left of the track, so the value clamps to 0.
        click(442, 60);
        assertEquals(0.0, TestHost.saved().teleportDelay);
        assertTrue(shown().contains("传送速度：无延迟"));

        click(427, 180);
        assertSame(parent, client.gui.getScreen());
    }

    @Test
    void messageScreenSavesTheTextTheLiftShows() throws Exception {
        click(500, 130);
        assertInstanceOf(CustomMessageScreen.class, client.gui.getScreen());
        // Focuses the first field; eight backspaces clear its eight-character default.
        click(400, 50);
        erase(8);
        type("上楼啦");
        // Done on the message screen saves and goes back to the settings screen, not to the
        // parent.
        click(480, 245);
        assertSame(settings, client.gui.getScreen());
        assertTrue(shown().contains("自定义传送文本"));
        assertEquals("上楼啦", TestHost.saved().upSuccessMessage);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel();
        ExampleHost.placeLift(level, 0);
        ExampleHost.placeLift(level, 10);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 0, 1.5);
        // The lift puts §e before the saved text, as it does for its defaults.
        server.useItemOn(player, new BlockPos(0, 0, 0));
        assertEquals("§e上楼啦", player.getOverlayMessage().getString());
    }

    @Test
    void heightFieldAndSliderStayInStep() throws Exception {
        // After a slider click, both the label and the field read 151, and that value is saved.
        click(446 + 61, 100);
        assertTrue(shown().containsAll(List.of("最大传送高度：151", "151")));
        assertEquals(151, TestHost.saved().maxTeleportHeight);

        click(600, 100);
        erase(3);
        type("450");
        // 450 shows as 300 and 0 as 1 in both the label and the field, so typed values are clamped
        // into 1..300, and a letter is refused.
        assertTrue(shown().containsAll(List.of("最大传送高度：300", "300")));
        erase(3);
        type("0");
        assertTrue(shown().containsAll(List.of("最大传送高度：1", "1")));
        type("a");
        assertTrue(shown().contains("1"));
        assertFalse(shown().contains("1a"));
        // Emptying the field keeps the last valid value, 1, which Done saves.
        erase(1);
        click(427, 180);
        assertEquals(1, TestHost.saved().maxTeleportHeight);
    }

    @Test
    void escapeSavesLikeDoneOnBothScreens() throws Exception {
        click(500, 130);
        click(400, 90);
        erase(8);
        type("下楼啦");
        client.gui.getScreen().keyPressed(Screen.KEY_ESCAPE);
        assertSame(settings, client.gui.getScreen());
        assertEquals("下楼啦", TestHost.saved().downSuccessMessage);

        // The height field starts at the default 128; one backspace makes 12, which Escape saves
        // while returning to the parent.
        click(600, 100);
        erase(1);
        client.gui.getScreen().keyPressed(Screen.KEY_ESCAPE);
        assertSame(parent, client.gui.getScreen());
        assertEquals(12, TestHost.saved().maxTeleportHeight);
    }

    @Test
    void resetFillsTheDefaultsButStoresThemOnlyOnDone() throws Exception {
        ConfigManager.getConfig().cannotTeleportMessage = "过不去";
        ConfigManager.save();
        click(500, 130);
        assertTrue(shown().contains("过不去"));
        // Reset fills the fields with defaults, but the file keeps the old text until Done saves
        // it.
        click(370, 245);
        assertTrue(shown().contains("无法传送至目标位置"));
        assertEquals("过不去", TestHost.saved().cannotTeleportMessage);
        click(480, 245);
        assertEquals("无法传送至目标位置", TestHost.saved().cannotTeleportMessage);
    }
}
