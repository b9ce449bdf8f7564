// Stand-in for Minecraft's Entity: a position in a level, with a box 0.6 wide and 1.8 high standing on it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private boolean shiftKeyDown;
    private boolean passenger;

    public Entity(Level level) { this.level = level; }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /**
     * The box here is always 0.6 by 1.8, while Minecraft sizes it by the entity's type and pose,
     * such as a crouching player.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isPassenger() { return passenger; }
    public void setPassenger(boolean passenger) { this.passenger = passenger; }
}
