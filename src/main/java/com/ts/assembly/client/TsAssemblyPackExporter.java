/*
 * Writes starter rule files for one block into a named resource pack in the game directory's
 * resourcepacks folder, creating the folders and a minimal pack.mcmeta when they are absent. It
 * reads the block's baked model and gathers each distinct sprite name from the quads of the six
 * sides, in first-seen order. It then writes one pretty-printed JSON rule per sprite into the
 * tsassembly_rules folder that RuleTileReloadListener scans, so the files only take effect after a
 * resource reload.
 */
package com.ts.assembly.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ts.assembly.client.config.RuleConfig;
import com.ts.assembly.client.model.RuleTileBakedModel;
import com.ts.assembly.client.reload.RuleTileReloadListener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class TsAssemblyPackExporter {
    public enum ExportMode { COMPOSITE, FULL }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Writes a template per texture of the block's faces, whose main texture the user draws; returns how many. */
    public static int export(BlockState state, ExportMode mode, String packName) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Path pack = mc.gameDirectory.toPath().resolve("resourcepacks").resolve(packName);
        Path rules = Files.createDirectories(
                pack.resolve("assets/" + blockId.getNamespace() + "/" + RuleTileReloadListener.RULE_FOLDER));
        // An existing pack.mcmeta is left as it is, so exporting into a pack the user already set
        // up keeps its format and description.
        if (!Files.exists(pack.resolve("pack.mcmeta"))) {
            Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 34, \"description\": \"TsAssembly\"}}");
        }

        BakedModel model = mc.getBlockRenderer().getBlockModel(state);
        // When the block's model is this mod's wrapper, the sprites are read from the model it
        // holds instead.
        if (model instanceof RuleTileBakedModel wrapped) model = wrapped.getVanillaModel();
        Set<ResourceLocation> textures = new LinkedHashSet<>();
        for (Direction side : Direction.values()) {
            // Only the per-side quad lists are read; quads a model gives for a null side are not
            // collected.
            for (BakedQuad quad : model.getQuads(state, side, RandomSource.create(), ModelData.EMPTY, null)) {
                textures.add(quad.getSprite().contents().name());
            }
        }

        int size = mode == ExportMode.COMPOSITE ? 3 : 6;
        for (ResourceLocation texture : textures) {
            // The name joins the block path and the texture's last path segment:
            // minecraft:glass_pane with minecraft:block/glass_pane_top gives
            // glass_pane_glass_pane_top.json and the texture
            // minecraft:block/glass_pane_glass_pane_top.
            String name = blockId.getPath() + "_" + texture.getPath().substring(texture.getPath().lastIndexOf('/') + 1);
            RuleConfig rule = new RuleConfig();
            rule.block = blockId.toString();
            rule.match_texture = rule.original_texture = texture.toString();
            rule.mode = mode == ExportMode.COMPOSITE ? "composite" : "full";
            rule.texture = blockId.getNamespace() + ":block/" + name;
            // Every cell starts as MAIN, in a 3 by 3 grid for composite and a 6 by 6 grid for
            // full, the sizes RuleConfig.parse reads back.
            rule.tiles = new RuleConfig.TileMode[size][size];
            for (RuleConfig.TileMode[] row : rule.tiles) Arrays.fill(row, RuleConfig.TileMode.MAIN);
            Files.writeString(rules.resolve(name + ".json"), GSON.toJson(rule));
        }
        return textures.size();
    }
}
