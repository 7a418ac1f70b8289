/*
 * Boots the game harness in Main in a temporary directory and drives it with typed lines (place,
 * draw, reload and slash commands), checking the quads that draw prints; other tests call the
 * registry, solver and model classes directly. A printed quad reads as face, sprite name, then the
 * U and V span within that sprite, so the centre of a 3 by 3 sheet shows as 0.33-0.67.
 */
package com.ts.assembly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.ts.assembly.client.config.RuleConfig;
import com.ts.assembly.client.model.*;
import com.ts.assembly.client.registry.RuleTileRegistry;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TsAssemblyTest {
    /**
     * Padded with spaces so contains matches the whole sprite name followed by the U span.
     */
    static final String GLASS = " tsassembly:block/connected_glass u ";
    @TempDir Path dir;

    /**
     * Captures everything printed while the lines run, including error messages, which type prints
     * instead of throwing.
     */
    static String run(Main game, String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        Arrays.stream(lines).forEach(game::type);
        System.setOut(out);
        return printed.toString(UTF_8);
    }

    /**
     * Writes text to resourcepacks/name/file plus a minimal pack.mcmeta, which is rewritten on
     * each call.
     */
    void pack(String name, String file, String text) throws IOException {
        Path root = Files.createDirectories(dir.resolve("resourcepacks/" + name + "/" + file).getParent());
        Files.writeString(dir.resolve("resourcepacks/" + name + "/pack.mcmeta"), "{\"pack\": {\"pack_format\": 34}}");
        Files.writeString(root.resolve(Path.of(file).getFileName()), text);
    }

    static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    @Test
    void clientWrapsModelsAndServerRegistersNothing() throws Exception {
        Main client = new Main(dir, Dist.CLIENT);
        assertInstanceOf(RuleTileBakedModel.class, client.minecraft.models.values().iterator().next());
        Main server = new Main(dir, Dist.DEDICATED_SERVER);
        assertTrue(server.reloadListeners.isEmpty() && server.packFinders.isEmpty() && server.dispatcher.root.children.isEmpty());
        assertFalse(server.minecraft.models.values().iterator().next() instanceof RuleTileBakedModel);
    }

    @Test
    void reloadLoadsBuiltInAndFolderPackRules() throws Exception {
        Main game = new Main(dir, Dist.CLIENT);
        // A lone glass block draws the centre cell of its composite sheet on top, while stone,
        // with no rule yet, draws its whole sprite.
        String drawn = run(game, "place 0 0 0 glass", "draw 0 0 0", "place 5 0 0 stone", "draw 5 0 0");
        assertTrue(drawn.contains("up" + GLASS + "0.33-0.67 v 0.33-0.67") && drawn.contains("up minecraft:block/stone u 0.00-1.00"));
        // Gson reads this unquoted JSON leniently; block stone and texture block/glass take the
        // minecraft namespace, though the pack's folder is mine.
        pack("mine", "assets/mine/tsassembly_rules/s.json", "{block: stone, faces: [up], mode: composite, texture: 'block/glass'}");
        drawn = run(game, "reload", "draw 5 0 0");
        assertTrue(drawn.contains("up minecraft:block/glass u 0.33-0.67") && drawn.contains("north minecraft:block/stone u 0.00-1.00"));
    }

    @Test
    void matchedRuleFitsFacesAndTexture() throws Exception {
        new Main(dir, Dist.CLIENT);
        RuleTileRegistry.register(RuleConfig.parse(new StringReader("{block: glass_pane, faces: [down], mode: full}")));
        TextureAtlasSprite top = RuleTileRegistry.getSprite("block/glass_pane_top"), glass = RuleTileRegistry.getSprite("block/glass");
        // Rules loaded at startup come ahead of the one registered here, so it answers only where
        // none of them fits, as for the down face with the glass sprite.
        assertTrue(RuleTileRegistry.getMatchedRule(block("glass_pane"), Direction.UP, top).isPaneEdge);
        assertFalse(RuleTileRegistry.getMatchedRule(block("glass_pane"), Direction.DOWN, glass).isPaneEdge);
        assertNull(RuleTileRegistry.getMatchedRule(block("glass_pane"), Direction.NORTH, glass));
        assertNull(RuleTileRegistry.getMatchedRule(block("stone"), Direction.UP, top));
        assertNull(RuleTileRegistry.getSprite("block/nothing"));
    }

    static String cells(RuleTileSolver.TileCoord... coords) {
        return Arrays.stream(coords).map(c -> "" + c.col() + c.row()).reduce((a, b) -> a + " " + b).orElse("");
    }

    @Test
    void solverRules() {
        // Bit b moves to (8 - b) % 8, so UP, UP_RIGHT and RIGHT become UP, UP_LEFT and LEFT.
        assertEquals(0b11000001, RuleTileSolver.flipHorizontalMask(0b00000111));
        assertEquals("11 10 21 12 01 20 22 02 00", cells(RuleTileSolver.resolveCompositeLayers(0)));
        assertEquals("11 10 12 01 02 00", cells(RuleTileSolver.resolveCompositeLayers(0b100)));
        // With UP and RIGHT set, edges are drawn for DOWN and LEFT, plus inner corner 20 (both
        // sides set, diagonal clear) and outer corner 02.
        assertEquals("11 12 01 20 02", cells(RuleTileSolver.resolveCompositeLayers(0b101)));
        assertEquals("00 55", cells(RuleTileSolver.resolveFull(0), RuleTileSolver.resolveFull(0xFF)));
        assertNull(RuleTileSolver.resolveFull(0b01010101));
    }

    @Test
    void compositeFacesSeeTheirNeighbourOnTheRight() throws Exception {
        // The glass at x 1 lies right of the south face but left of the north face, so each face
        // leaves out the edge on that side.
        String drawn = run(new Main(dir, Dist.CLIENT), "place 0 0 0 glass", "place 1 0 0 glass", "draw 0 0 0");
        assertTrue(drawn.contains("south" + GLASS + "0.00-0.33 v 0.33-0.67") && drawn.contains("north" + GLASS + "0.67-1.00 v 0.33-0.67"));
        assertFalse(drawn.contains("south" + GLASS + "0.67-1.00 v 0.33-0.67") || drawn.contains("north" + GLASS + "0.00-0.33 v 0.33-0.67"));
    }

    @Test
    void fullModeDrawsCellsOriginalTextureAndMirroredFaces() throws Exception {
        pack("sheet", "assets/minecraft/textures/block/sheet.png", "");
        pack("sheet", "assets/minecraft/tsassembly_rules/stone.json", "{block: stone, mode: full, texture: 'block/sheet',"
                + " original_texture: 'block/glass', tiles: [[ORIGINAL_TEXTURE]]}");
        String drawn = run(new Main(dir, Dist.CLIENT), "place 0 0 0 stone", "place 1 0 0 stone", "draw 0 0 0", "draw 1 0 0");
        // The first stone's south face sees its east neighbour as RIGHT, mask 4, which is full
        // cell 2, column 2 of row 0.
        assertTrue(drawn.contains("south minecraft:block/sheet u 0.33-0.50 v 0.00-0.17"));
        // The east faces see no in-plane neighbour; mask 0 is cell 0, whose ORIGINAL_TEXTURE mode
        // draws block/glass whole.
        assertTrue(drawn.contains("east minecraft:block/glass u 0.00-1.00 v 0.00-1.00"));

        TextureAtlasSprite s = RuleTileRegistry.getSprite("block/stone");
        BakedQuad mirrored = Main.quad(Direction.SOUTH, s,
                s.getU1(), s.getV0(), s.getU1(), s.getV1(), s.getU0(), s.getV1(), s.getU0(), s.getV0());
        ModelData data = ModelData.EMPTY.derive().with(RuleTileModelProperties.NEIGHBOR_MASKS, new int[]{0, 0, 0, 0b100, 0, 0}).build();
        List<BakedQuad> quads = new RuleTileBakedModel((state, side, rand, d, type) -> List.of(mirrored))
                .getQuads(block("stone").defaultBlockState(), Direction.SOUTH, null, data, null);
        // The quad's U is reversed against the cube's default faces, so column 1, row 2 is
        // expected: flipHorizontalMask(4) is 64, and 64 is kept shape 13, while mask 4 gave cell 2
        // above.
        assertEquals("south minecraft:block/sheet u 0.17-0.33 v 0.33-0.50", Main.describe(quads.get(0)));
        // For an air state, the outer wrapper hands back the inner model's data object itself.
        assertSame(data, new RuleTileBakedModel(new RuleTileBakedModel(null) {
            public ModelData getModelData(BlockAndTintGetter l, BlockPos p, BlockState s, ModelData m) { return data; }
        }).getModelData(null, null, block("air").defaultBlockState(), ModelData.EMPTY));
    }

    @Test
    void paneEdgeHidesTopUnderAMatchingPaneOnly() throws Exception {
        Main game = new Main(dir, Dist.CLIENT);
        String pane = " glass_pane[north=true,south=true]";
        run(game, "place 0 5 0" + pane, "place 0 6 0" + pane, "place 0 9 0" + pane, "place 0 10 0 glass_pane[east=true]");
        // The pane at y 5 has an identical pane above it and draws no up face; the pane at y 9
        // keeps its top because the pane above connects differently.
        assertFalse(run(game, "draw 0 5 0").contains("up "));
        assertTrue(run(game, "draw 0 6 0", "draw 0 9 0").matches("(?s)(.*up minecraft:block/glass_pane_top){2}.*"));
    }

    @Test
    void exportWritesTemplatesThatLoadAfterReload() throws Exception {
        Main game = new Main(dir, Dist.CLIENT);
        // The quoted name is one token; the glass_pane cube has two textures, glass_pane_top on
        // its ends and glass on its sides.
        assertTrue(run(game, "/tsassembly export glass_pane full \"My Pack\"").contains(" 2 組 FULL"));
        RuleConfig top = RuleConfig.parse(new FileReader(dir + "/resourcepacks/My Pack/assets/minecraft/tsassembly_rules/glass_pane_glass_pane_top.json"));
        assertEquals("minecraft:glass_pane minecraft:block/glass_pane_top minecraft:block/glass_pane_top full 6 MAIN", String.join(" ",
                top.block, top.match_texture, top.original_texture, top.mode, "" + top.tiles.length, "" + top.tiles[5][5]));
        // Without a mode or name, the export is composite into the pack named TsAssembly Export,
        // and glass has one texture.
        assertTrue(run(game, "/tsassembly export glass").contains(" 1 組 COMPOSITE"));
        pack("TsAssembly Export", "assets/minecraft/textures/block/glass_glass.png", "");
        assertTrue(run(game, "reload", "place 0 0 0 glass", "draw 0 0 0").contains("up minecraft:block/glass_glass u 0.33-0.67"));
    }

    @Test
    void exportFailureIsReportedInChat() throws Exception {
        Main game = new Main(dir, Dist.CLIENT);
        // A plain file where the pack folder should go makes creating the directories fail, and
        // the command reports that in its reply.
        Files.writeString(Files.createDirectories(dir.resolve("resourcepacks")).resolve("Taken"), "a file");
        assertTrue(run(game, "/tsassembly export glass composite Taken").contains("匯出失敗"));
    }
}
