// Stand-in for Minecraft's SignBlockEntity: the sign's front text.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
    private final SignText frontText = new SignText();

    public SignText getFrontText() { return frontText; }
}
