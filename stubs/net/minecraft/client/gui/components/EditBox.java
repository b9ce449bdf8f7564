// Stand-in for the game's EditBox: a text field whose responder hears every change, typed or set.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    /**
     * Unlike the game's field, equal text is dropped without calling the responder, and no filter
     * or length limit applies (32 characters by default in the game).
     */
    public void setValue(String value) {
        if (value.equals(this.value)) return;
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    // Clicking only focuses the field, which the screen does.
    @Override
    public void onClick(double mouseX, double mouseY) {
    }

    public void charTyped(char c) { setValue(value + c); }

    public void deleteLastChar() {
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.text(font, Component.literal(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
