// Stand-in for Minecraft's SignText: four lines, blank until written.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public class SignText {
    private final Component[] messages = new Component[4];

    public SignText() { Arrays.fill(messages, Component.empty()); }

    /**
     * The filtered flag is ignored here, while Minecraft returns filtered text when it is set.
     */
    public Component getMessage(int line, boolean filtered) { return messages[line]; }
    public void setMessage(int line, Component message) { messages[line] = message; }
}
