// Stand-in for the game and Fabric Loader: starts the mod from fabric.mod.json, rides its lift and shows its settings screen.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        ModMenuApi modMenu = startMod();

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel();
        for (int y = 0; y <= 20; y += 10) placeLift(level, y);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 0, 1.5);
        server.getPlayerList().placeNewPlayer(player);
        ride(server, player, 0, false);
        ride(server, player, 10, false);
        ride(server, player, 20, true);

        Minecraft client = new Minecraft();
        Screen modList = new Screen(Component.literal("模组")) {};
        client.gui.setScreen(modList);
        client.gui.setScreen(modMenu.getModConfigScreenFactory().create(modList));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.gui.getScreen().extractRenderState(graphics, 0, 0, 0);
        System.out.println("Settings screen from Mod Menu:");
        graphics.texts.forEach(text -> System.out.println("  " + text));
    }

    /**
     * As Fabric Loader does for "main" and Mod Menu for "modmenu": each entrypoint named in
     * fabric.mod.json is made anew. Returns the Mod Menu entrypoint.
     */
    public static ModMenuApi startMod() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each entry is taken as a plain class name; Fabric Loader also accepts entries written as
        // objects naming a language adapter, and Class::member references, neither of which this
        // handles.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) newInstance(name)).onInitialize();
        }
        return (ModMenuApi) newInstance(entrypoints.getAsJsonArray("modmenu").get(0));
    }

    private static Object newInstance(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /**
     * One floor of the shaft: stone under the player's column (x 0, z 1) and a lift sign beside
     * it at (0, y, 0).
     */
    public static void placeLift(ServerLevel level, int y) {
        BlockPos sign = new BlockPos(0, y, 0);
        level.setBlockAndUpdate(new BlockPos(0, y - 1, 1), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(sign, Blocks.OAK_SIGN.defaultBlockState());
        ((SignBlockEntity) level.getBlockEntity(sign)).getFrontText().setMessage(1, Component.literal("[电梯]"));
    }

    private static void ride(MinecraftServer server, ServerPlayer player, int signY, boolean sneaking) {
        ServerLevel level = (ServerLevel) player.level();
        player.setShiftKeyDown(sneaking);
        System.out.println((sneaking ? "Sneaking right-click" : "Right-click") + " on the lift sign at Y " + signY);
        server.useItemOn(player, new BlockPos(0, signY, 0));
        server.tickServer();
        System.out.println("  action bar: " + player.getOverlayMessage().getString());
        System.out.println("  sounds: " + level.sounds);
        System.out.println("  particles: " + level.particles);
        System.out.println("  player Y: " + player.getY());
        level.sounds.clear();
        level.particles.clear();
    }
}
