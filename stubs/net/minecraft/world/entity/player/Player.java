// Stand-in for Minecraft's Player: keeps the last action-bar message.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private Component overlayMessage;

    public Player(Level level) { super(level); }

    public void sendOverlayMessage(Component message) { overlayMessage = message; }
    public Component getOverlayMessage() { return overlayMessage; }
}
