// Stand-in for the game's Font: texts are kept, not drawn, so it needs nothing.
package net.minecraft.client.gui;

public class Font {
}
