// Stand-in for the game's Screen: built by init() each time it is shown; clicks, typing and Escape reach it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void onClose() { minecraft.gui.setScreen(null); }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) widget.extractRenderState(graphics, font);
    }

    // The widget under the mouse takes focus and the click.
    public void mouseClicked(double mouseX, double mouseY) {
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                focused = widget;
                widget.onClick(mouseX, mouseY);
                return;
            }
        }
    }

    public void charTyped(char c) {
        if (focused instanceof EditBox box) box.charTyped(c);
    }

    public void keyPressed(int keyCode) {
        // Escape always closes here; the game's screen closes only when shouldCloseOnEsc(), which
        // screens may override, returns true.
        if (keyCode == KEY_ESCAPE) onClose();
        else if (keyCode == KEY_BACKSPACE && focused instanceof EditBox box) box.deleteLastChar();
    }
}
