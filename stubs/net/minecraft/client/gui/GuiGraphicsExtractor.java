// Stand-in for the game's GuiGraphicsExtractor: keeps each text drawn with its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add("centred at " + x + "," + y + ": " + text.getString());
    }

    public void text(Font font, Component text, int x, int y, int color) {
        texts.add("at " + x + "," + y + ": " + text.getString());
    }
}
