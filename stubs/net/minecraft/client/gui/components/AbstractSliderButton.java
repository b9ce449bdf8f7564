// Stand-in for the game's AbstractSliderButton: a click sets the value from the mouse position.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    // The handle's track leaves 4 px at each end.
    @Override
    public void onClick(double mouseX, double mouseY) {
        double newValue = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (newValue != value) {
            value = newValue;
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
