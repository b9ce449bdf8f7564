// Stand-in for the game's AbstractWidget: a box on the screen with a message drawn in its middle.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    /**
     * Any widget counts as under the mouse inside its box; the game's widget also requires it to
     * be active and visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick(double mouseX, double mouseY);

    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.centeredText(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
