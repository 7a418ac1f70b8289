// Stand-in for Minecraft's client: game directory, player, block atlas and baked block models.
package net.minecraft.client;

import java.io.File;
import java.util.*;
import java.util.function.Function;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Player player = new Player();
    public final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    public Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public Minecraft(File gameDirectory) { this.gameDirectory = gameDirectory; instance = this; }
    public static Minecraft getInstance() { return instance; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return id -> sprites.getOrDefault(id, sprites.get(MissingTextureAtlasSprite.getLocation()));
    }

    public BlockRenderer getBlockRenderer() {
        // Keys models by block id alone, so all states of a block share one; the game keys each
        // state.
        return state -> models.get(new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
    }

    public interface BlockRenderer { BakedModel getBlockModel(BlockState state); }

    public static class Player {
        /**
         * Prints to standard output instead of the chat.
         */
        public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
    }
}
