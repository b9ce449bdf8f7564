// Stand-in for Minecraft's chat Component: plain text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    public static Component empty() { return literal(""); }
    public String getString() { return text; }
    // The game draws an ordered form of the text; plain text needs no reordering.
    public Component getVisualOrderText() { return this; }
}
