// Stand-in for the game's gui: shows one screen at a time, built afresh at the window size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    // null closes the screen.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, 854, 480);
    }

    public Screen getScreen() { return screen; }
}
