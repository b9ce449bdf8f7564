// Stand-in for the game client: its font and the gui that shows screens.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;

public class Minecraft {
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
}
