// Stand-in for the game's main: boots the mod, loads the packs, bakes cubes, then reads typed lines (see the README).
package net.minecraft.client.main;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import com.mojang.brigadier.CommandDispatcher;
import com.ts.assembly.TsAssemblyMod;
import com.ts.assembly.client.model.ModelBakeHandler;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public class Main {
    public final Minecraft minecraft;
    private final IEventBus modBus = BusBuilder.builder().build();
    public final List<AddPackFindersEvent.RepositorySource> packFinders;
    public final List<ResourceManagerReloadListener> reloadListeners;
    public final CommandDispatcher<?> dispatcher;
    private final Map<BlockPos, BlockState> world = new HashMap<>();

    static {
        for (String id : List.of("air", "glass", "stone")) BuiltInRegistries.BLOCK.put(ResourceLocation.parse(id), new Block());
        BuiltInRegistries.BLOCK.put(ResourceLocation.parse("glass_pane"), new Block(NORTH, SOUTH, EAST, WEST));
    }

    /**
     * Takes only an optional game directory as its first argument and runs the typed-line loop on
     * standard input, whereas the game's main parses named options and opens a window.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"), Dist.CLIENT);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) game.type(line);
    }

    public Main(Path gameDirectory, Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        minecraft = new Minecraft(gameDirectory.toFile());
        new TsAssemblyMod(modBus);
        if (List.of(ModelBakeHandler.class.getAnnotation(EventBusSubscriber.class).value()).contains(dist)) modBus.register(ModelBakeHandler.class);
        packFinders = modBus.post(new AddPackFindersEvent()).sources;
        reloadListeners = modBus.post(new RegisterClientReloadListenersEvent()).listeners;
        reload();
        dispatcher = NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent()).dispatcher;
    }

    // The packs that add themselves, then above them (as if picked by the user) those in resourcepacks/.
    public void reload() {
        List<PackResources> packs = new ArrayList<>();
        packFinders.forEach(f -> f.loadPacks(p -> { if (p.location().source().shouldAddAutomatically()) packs.add(p.resources()); }));
        File[] folders = new File(minecraft.gameDirectory, "resourcepacks").listFiles();
        // Enables every entry under resourcepacks in name order, whereas the game enables only the
        // packs the user selected, in the chosen order.
        for (File folder : new TreeSet<>(Arrays.asList(folders == null ? new File[0] : folders))) {
            Pack pack = Pack.readMetaAndCreate(new PackLocationInfo(folder.getName(), Component.literal(folder.getName()),
                    PackSource.create(name -> name, false), Optional.empty()), new PathPackResources.PathResourcesSupplier(folder.toPath()),
                    PackType.CLIENT_RESOURCES, new PackSelectionConfig(false, Pack.Position.TOP, false));
            if (pack != null) packs.add(pack.resources());
        }
        // The block atlas: a 1/16 square for the missing sprite, the vanilla and each pack's block textures.
        Set<ResourceLocation> textures = new LinkedHashSet<>(List.of(MissingTextureAtlasSprite.getLocation()));
        for (String name : List.of("glass", "glass_pane_top", "stone")) textures.add(ResourceLocation.parse("block/" + name));
        for (PackResources pack : packs) {
            for (String ns : pack.getNamespaces(PackType.CLIENT_RESOURCES)) {
                pack.listResources(PackType.CLIENT_RESOURCES, ns, "textures/block", (id, input) -> textures.add(
                        ResourceLocation.fromNamespaceAndPath(ns, id.getPath().replaceAll("^textures/|\\.png$", ""))));
            }
        }
        minecraft.sprites.clear();
        for (ResourceLocation id : textures) {
            // Lays sprites out in insertion order as equal 1/16 squares, 16 to a row, unlike the
            // game's stitcher, which sizes each sprite from its image.
            float u = minecraft.sprites.size() % 16 / 16f, v = minecraft.sprites.size() / 16 / 16f;
            minecraft.sprites.put(id, new TextureAtlasSprite(new TextureAtlasSprite.Contents(id), u, u + 1 / 16f, v, v + 1 / 16f));
        }
        reloadListeners.forEach(listener -> listener.onResourceManagerReload(packs::stream));
        ModelEvent.ModifyBakingResult baking = new ModelEvent.ModifyBakingResult();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            String ends = id.getPath().equals("glass_pane") ? "glass_pane_top" : id.getPath();
            // Bakes every block but air as a plain cube named after the block, rather than from
            // blockstate and model files as the game does.
            if (!ends.equals("air")) baking.models.put(new ModelResourceLocation(id), cube(ends, ends.replace("_pane_top", "")));
        }
        minecraft.models = modBus.post(baking).models;
    }

    // Faces with default UVs: top-left, bottom-left, bottom-right, top-right of their sprite.
    private BakedModel cube(String ends, String sides) {
        return (state, side, rand, data, renderType) -> {
            TextureAtlasSprite s = minecraft.sprites.get(ResourceLocation.parse("block/" + (side.get3DDataValue() < 2 ? ends : sides)));
            return List.of(quad(side, s, s.getU0(), s.getV0(), s.getU0(), s.getV1(), s.getU1(), s.getV1(), s.getU1(), s.getV0()));
        };
    }

    // A quad whose corners 0 to 3 take the given U, V pairs.
    public static BakedQuad quad(Direction side, TextureAtlasSprite s, float... uvs) {
        int[] vertices = new int[32];
        for (int i = 0; i < 8; i++) vertices[i / 2 * 8 + 4 + i % 2] = Float.floatToRawIntBits(uvs[i]);
        return new BakedQuad(vertices, -1, side, s, true, true);
    }

    public void type(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) dispatcher.execute(line.substring(1));
            else if (w[0].equals("reload")) reload();
            else if (w[0].matches("place|draw")) {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                if (w[0].equals("draw")) draw(pos);
                else world.put(pos, BlockStateArgument.block(null).parse(w[4]).getState());
            } else if (!line.isBlank()) System.out.println("Unknown line: " + line);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void draw(BlockPos pos) {
        BlockState air = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("air")).defaultBlockState(), state = world.getOrDefault(pos, air);
        BakedModel model = minecraft.getBlockRenderer().getBlockModel(state);
        if (model == null) return;
        ModelData data = model.getModelData(p -> world.getOrDefault(p, air), pos, state, ModelData.EMPTY);
        for (Direction side : Direction.values()) model.getQuads(state, side, null, data, null).forEach(q -> System.out.println(describe(q)));
    }

    // A quad as draw prints it: face, sprite, and the U and V span, within that sprite, of its corners 0 and 2.
    public static String describe(BakedQuad quad) {
        TextureAtlasSprite s = quad.getSprite();
        float[] at = new float[4];
        for (int i = 0; i < 4; i++) {
            float low = i % 2 == 0 ? s.getU0() : s.getV0(), size = i % 2 == 0 ? s.getU1() - low : s.getV1() - low;
            at[i] = (Float.intBitsToFloat(quad.getVertices()[i / 2 * 16 + 4 + i % 2]) - low) / size;
        }
        return String.format(Locale.ROOT, "%s %s u %.2f-%.2f v %.2f-%.2f", quad.getDirection().getName(), s.contents().name(),
                Math.min(at[0], at[2]), Math.max(at[0], at[2]), Math.min(at[1], at[3]), Math.max(at[1], at[3]));
    }
}
