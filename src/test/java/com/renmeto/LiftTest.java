/*
 * Rides the lift through the example host's server: TestHost.start registers the mod's listeners
 * once, while each test builds a new level, right-clicks signs with server.useItemOn and checks
 * the player's position, the action-bar text and the recorded sounds and particles. Settings are
 * written straight into ConfigManager's shared config, which TestHost.start resets to defaults
 * before each test, and delayed lifts are driven with server ticks.
 */
package com.renmeto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.terraformersmc.modmenu.api.ModMenuApi;

import example.ExampleHost;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A shaft with lift signs at Y 0, 10 and 20 and a player standing by the lowest one.
 */
class LiftTest {
    private static final BlockPos SIGN = new BlockPos(0, 0, 0);
    private ModMenuApi modMenu;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private RenmeToConfig config;

    @BeforeEach
    void scene() throws Exception {
        modMenu = TestHost.start();
        config = ConfigManager.getConfig();
        // Each floor also puts stone at (0, y - 1, 1), the block the player lands on.
        for (int y = 0; y <= 20; y += 10) ExampleHost.placeLift(level, y);
        player.setPos(0.5, 0, 1.5);
        server.getPlayerList().placeNewPlayer(player);
    }

    private InteractionResult click() {
        return server.useItemOn(player, SIGN);
    }

    private String message() {
        // Null until something is shown; tests clear it with sendOverlayMessage(null) so an old
        // message can't satisfy a later assert.
        return player.getOverlayMessage() == null ? null : player.getOverlayMessage().getString();
    }

    private void set(int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    private void write(int y, String... lines) {
        SignText text = ((SignBlockEntity) level.getBlockEntity(new BlockPos(0, y, 0))).getFrontText();
        for (int i = 0; i < 4; i++) text.setMessage(i, Component.literal(i < lines.length ? lines[i] : ""));
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) server.tickServer();
    }

    @Test
    void modStartRegistersTheLiftAndTheSettingsScreen() {
        assertInstanceOf(RenmeToSettingsScreen.class, modMenu.getModConfigScreenFactory().create(null));
        assertEquals(InteractionResult.SUCCESS, click());
    }

    @Test
    void liftGoesUpToTheNextSignTwice() {
        assertEquals(InteractionResult.SUCCESS, click());
        // Only Y changes: the player keeps their own X and Z and moves up 10 blocks to stand on
        // the stone at Y 9.
        assertEquals(10.0, player.getY());
        assertEquals(0.5, player.getX());
        assertEquals(1.5, player.getZ());
        assertEquals("§e已传送至上方电梯", message());
        assertEquals(1, level.sounds.size());
        assertEquals(1, level.particles.size());
        server.useItemOn(player, new BlockPos(0, 10, 0));
        assertEquals(20.0, player.getY());
    }

    @Test
    void sneakingGoesDownWithoutSoundOrParticlesWhenOff() {
        config.teleportSound = false;
        config.teleportParticles = false;
        player.setPos(0.5, 20, 1.5);
        player.setShiftKeyDown(true);
        server.useItemOn(player, new BlockPos(0, 20, 0));
        assertEquals(10.0, player.getY());
        assertEquals("§e已传送至下方电梯", message());
        assertTrue(level.sounds.isEmpty());
        assertTrue(level.particles.isEmpty());
    }

    @Test
    void noLiftAboveIsRefused() {
        player.setPos(0.5, 20, 1.5);
        // A refused lift still consumes the click with SUCCESS and only tells the player why.
        assertEquals(InteractionResult.SUCCESS, server.useItemOn(player, new BlockPos(0, 20, 0)));
        assertEquals("§e上方没有对应的电梯", message());
        assertEquals(20.0, player.getY());
    }

    @Test
    void delayedLiftFiresAfterItsTicks() {
        config.teleportDelay = 1.5;
        click();
        assertEquals("§7[简易电梯] 1.5 秒后传送。", message());
        // 1.5 s is 30 ticks at 20 per second, so after 29 the player hasn't moved and the 30th
        // carries them up.
        tick(29);
        assertEquals(0.0, player.getY());
        tick(1);
        assertEquals(10.0, player.getY());
        assertEquals("§e已传送至上方电梯", message());
    }

    @Test
    void liftSignRule() {
        // Going by these cases, text on the first line stops a sign being a lift even with the tag
        // on the second, and PASS leaves the click to other handlers; the tag alone on the second
        // line counts despite spaces and upper case.
        write(0, "[lift]", "[电梯]");
        assertEquals(InteractionResult.PASS, click());
        write(0, "[电梯]", "一楼");
        assertEquals(InteractionResult.PASS, click());
        write(10, "[电梯]", "二楼");
        write(0, "", " [LIFT] ");
        // Floor 10 no longer has a lift sign, so the lift passes it and lands on the floor at Y
        // 20.
        click();
        assertEquals(20.0, player.getY());
    }

    @Test
    void refusalsAndTheirMessages() {
        player.setShiftKeyDown(true);
        click();
        assertEquals("§e下方没有对应的电梯", message());
        player.setShiftKeyDown(false);

        // The floor above is 10 blocks up, so a limit of 9 refuses it and 10 lets the remaining
        // checks reach the landing.
        config.maxTeleportHeight = 9;
        click();
        assertEquals("§e[简易电梯] 目标楼层超过最大传送高度。", message());
        config.maxTeleportHeight = 10;

        set(0, 10, 1, Blocks.STONE);
        set(0, 11, 1, Blocks.STONE);
        click();
        assertEquals("§c无法传送至目标位置", message());
        set(0, 11, 1, Blocks.AIR);
        // Stone at Y 11 is gone, so each hazard placed where the feet would go is refused on its
        // own.
        for (Block hazard : new Block[] {Blocks.WATER, Blocks.LAVA, Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.CACTUS,
                Blocks.SWEET_BERRY_BUSH, Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE, Blocks.MAGMA_BLOCK}) {
            set(0, 10, 1, hazard);
            player.sendOverlayMessage(null);
            click();
            assertEquals("§c无法传送至目标位置", message(), hazard.toString());
        }
        set(0, 10, 1, Blocks.AIR);
        set(0, 9, 1, Blocks.AIR);
        player.sendOverlayMessage(null);
        // With the stone at Y 9 removed there is nothing near the sign's Y to stand on, so the
        // player stays at Y 0.
        click();
        assertEquals("§c无法传送至目标位置", message());
        assertEquals(0.0, player.getY());
    }

    @Test
    void clicksThatDoNothing() {
        // At 4.1 blocks from the sign's centre the click is consumed yet does nothing; the null
        // message and Y 0 checked below cover this click too.
        player.setPos(0.5, 0, 4.6);
        assertEquals(InteractionResult.SUCCESS, click());
        player.setPos(0.5, 0, 1.5);
        player.setPassenger(true);
        assertEquals(InteractionResult.SUCCESS, click());
        assertNull(message());
        assertEquals(0.0, player.getY());
        player.setPassenger(false);

        assertEquals(InteractionResult.PASS, UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.OFF_HAND, new BlockHitResult(SIGN)));
        assertEquals(InteractionResult.PASS, server.useItemOn(player, new BlockPos(0, -1, 1)));
        config.elevatorEnabled = false;
        assertEquals(InteractionResult.PASS, click());
        assertEquals(0.0, player.getY());
    }

    @Test
    void landingHeights() {
        set(0, 10, 1, Blocks.SMOOTH_STONE_SLAB);
        // The bottom slab's top is at 10.5, so the player lands on the slab.
        click();
        assertEquals(10.5, player.getY());
        set(0, 10, 1, Blocks.AIR);
        set(0, 9, 1, Blocks.AIR);
        set(0, 8, 1, Blocks.STONE);
        player.setPos(0.5, 0, 1.5);
        click();
        // 1/16 above the floor still stands on it and is nearer the sign's Y.
        assertEquals(9.0625, player.getY());
    }

    @Test
    void delayIsClampedAndCancelledOrSearchedAgain() {
        config.teleportDelay = 9;
        click();
        assertEquals("§7[简易电梯] 5.0 秒后传送。", message());

        config.teleportDelay = 1;
        ServerLevel other = new ServerLevel();
        // Each pair leaves a 1-second lift pending, breaks one condition for a tick and restores
        // it; 40 ticks later the player is still at Y 0, so the lift was dropped, not resumed.
        assertCancelled(() -> server.getPlayerList().remove(player), () -> server.getPlayerList().placeNewPlayer(player));
        assertCancelled(() -> player.setLevel(other), () -> player.setLevel(level));
        assertCancelled(() -> player.setPassenger(true), () -> player.setPassenger(false));
        assertCancelled(() -> player.setPos(0.5, 0, 6), () -> player.setPos(0.5, 0, 1.5));

        click();
        set(0, 9, 1, Blocks.AIR);
        // The landing is checked again when the delay ends: the stone at Y 9 was removed after the
        // click, so the lift is refused then.
        tick(20);
        assertEquals("§c无法传送至目标位置", message());
        assertEquals(0.0, player.getY());
    }

    private void assertCancelled(Runnable away, Runnable back) {
        player.setPos(0.5, 0, 1.5);
        click();
        away.run();
        tick(1);
        back.run();
        tick(40);
        assertEquals(0.0, player.getY());
    }
}
