/*
 * Wraps a baked model and, for blocks with registered rules, swaps each quad's texture for part of
 * a connected-texture sheet chosen from neighbour state. getModelData runs per block position and
 * stores the face masks and the matching-above and matching-below flags. getQuads reads them back
 * and looks up a RuleConfig for each quad by block, face and sprite. It then takes one of three
 * paths: pane edge, layered 3×3 composite, or a single 6×6 cell. Blocks without rules and quads
 * without a matching rule keep the wrapped model's output, and every other model query is
 * forwarded to the wrapped model.
 */
package com.ts.assembly.client.model;

import com.ts.assembly.client.config.RuleConfig;
import com.ts.assembly.client.registry.RuleTileRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.IDynamicBakedModel;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * RuleTile 動態模型。委派原版模型產生幾何體，但在 getQuads 中改寫 UV。
 *
 * <h3>貼圖鏡像修正</h3>
 * 使用叉積判定每個 quad 的 UV 捲繞方向；若為鏡像，
 * 使用 {@link RuleTileSolver#flipHorizontalMask} 將鄰居遮罩水平翻轉。
 */
public class RuleTileBakedModel implements IDynamicBakedModel {

    private final BakedModel vanillaModel;
    /**
     * Properties compared by isMatchingPaneState; a property the block lacks is not compared.
     */
    private static final BooleanProperty[] HORIZONTAL_PROPERTIES = {
            BlockStateProperties.NORTH,
            BlockStateProperties.SOUTH,
            BlockStateProperties.EAST,
            BlockStateProperties.WEST
    };

    public RuleTileBakedModel(BakedModel vanillaModel) {
        this.vanillaModel = vanillaModel;
    }

    public BakedModel getVanillaModel() { return this.vanillaModel; }

    @Override
    public @NotNull ModelData getModelData(@NotNull BlockAndTintGetter level,
                                           @NotNull BlockPos pos,
                                           @NotNull BlockState state,
                                           @NotNull ModelData modelData) {
        // The wrapped model's data is computed first so its own entries survive; the rule entries
        // are then added on top through derive().
        modelData = vanillaModel.getModelData(level, pos, state, modelData);
        if (RuleTileRegistry.hasRulesFor(state.getBlock())) {
            // One mask per face, read in getQuads by the face's 3D data value.
            int[] masks = NeighborDetector.calculateMasks(level, pos, state);
            // Only the blocks directly above and below are checked; these flags drive the
            // pane-edge path.
            boolean hasAbove = isMatchingPaneState(state, level.getBlockState(pos.above()));
            boolean hasBelow = isMatchingPaneState(state, level.getBlockState(pos.below()));
            return modelData.derive()
                    .with(RuleTileModelProperties.NEIGHBOR_MASKS, masks)
                    .with(RuleTileModelProperties.HAS_MATCHING_ABOVE, hasAbove)
                    .with(RuleTileModelProperties.HAS_MATCHING_BELOW, hasBelow)
                    .build();
        }
        // Blocks without rules get the wrapped model's data with nothing added.
        return modelData;
    }

    /**
     * 判斷兩個方塊是否應該視為「同類型 + 同方向」的玻璃板。
     * <p>
     * 連接判定原則：
     * - 必須是同一種方塊
     * - 朝向以 4 個水平方塊狀態屬性（NORTH/SOUTH/EAST/WEST）表達
     * - 只要 self 與 neighbor 在每個「自己有此屬性」的分量上一致，即視為同方向
     * - 若方塊沒有某屬性，則跳過（兼容無方向屬性的玻璃板）
     * - 其他屬性（waterlogged 等）不影響連接判定
     */
    private static boolean isMatchingPaneState(BlockState self, BlockState neighbor) {
        // Example: self with NORTH=true and EAST=false against the same block with NORTH=true and
        // EAST=true gives false. A block with none of the four properties matches any neighbour of
        // the same block.
        if (!neighbor.is(self.getBlock())) return false;
        for (BooleanProperty prop : HORIZONTAL_PROPERTIES) {
            if (!self.hasProperty(prop)) continue;
            if (!neighbor.hasProperty(prop)) return false;
            if (self.getValue(prop) != neighbor.getValue(prop)) return false;
        }
        return true;
    }

    /**
     * 用叉積判定 quad 的 UV 捲繞方向是否為鏡像。
     * <p>
     * 取頂點 0、1、3 的 UV，
     * 若 (U1-U0)(V3-V0) - (V1-V0)(U3-U0) > 0 即視為鏡像。
     */
    private static boolean isUvMirrored(BakedQuad quad) {
        // Vertex n's UV is at ints 8n+4 and 8n+5, so these read vertices 0, 1 and 3.
        int[] v = quad.getVertices();
        float u0 = Float.intBitsToFloat(v[4]);
        float v0 = Float.intBitsToFloat(v[5]);
        float u1 = Float.intBitsToFloat(v[12]);
        float v1 = Float.intBitsToFloat(v[13]);
        float u3 = Float.intBitsToFloat(v[28]);
        float v3 = Float.intBitsToFloat(v[29]);
        // Example: UVs (1,0), (1,1), (0,0) for vertices 0, 1, 3 give 0·0 − 1·(−1) = 1, so the quad
        // counts as mirrored. A zero result, from degenerate UVs, counts as not mirrored.
        return (u1 - u0) * (v3 - v0) - (v1 - v0) * (u3 - u0) > 0;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                    RandomSource rand, ModelData extraData,
                                    @Nullable RenderType renderType) {
        // The wrapped model's quads come back unchanged for a null state, an empty list or a block
        // without rules.
        List<BakedQuad> baseQuads = vanillaModel.getQuads(state, side, rand, extraData, renderType);
        if (state == null || baseQuads.isEmpty()) return baseQuads;
        if (!RuleTileRegistry.hasRulesFor(state.getBlock())) return baseQuads;

        // Masks are missing when getModelData did not add them; every face then uses mask 0 below.
        int[] masks = extraData.has(RuleTileModelProperties.NEIGHBOR_MASKS)
                ? extraData.get(RuleTileModelProperties.NEIGHBOR_MASKS) : null;
        // 垂直連接偵測：用於板材邊緣貼圖
        boolean hasAbove = extraData.has(RuleTileModelProperties.HAS_MATCHING_ABOVE)
                && Boolean.TRUE.equals(extraData.get(RuleTileModelProperties.HAS_MATCHING_ABOVE));
        // A missing flag is treated as false, as if there were no matching neighbour.
        boolean hasBelow = extraData.has(RuleTileModelProperties.HAS_MATCHING_BELOW)
                && Boolean.TRUE.equals(extraData.get(RuleTileModelProperties.HAS_MATCHING_BELOW));
        // Room for extra quads, since the composite path can emit several quads per base quad.
        List<BakedQuad> outputQuads = new ArrayList<>(baseQuads.size() * 2);

        for (int qIdx = 0; qIdx < baseQuads.size(); qIdx++) {
            BakedQuad baseQ = baseQuads.get(qIdx);
            // A null side means unculled quads, so the quad's own direction is used; UP is the
            // last resort.
            Direction effectiveSide = (side != null) ? side : baseQ.getDirection();
            if (effectiveSide == null) effectiveSide = Direction.UP;

            // Matching also uses the quad's sprite, so only faces showing the configured texture
            // are rewritten.
            RuleConfig rule = RuleTileRegistry.getMatchedRule(state.getBlock(),
                    effectiveSide, baseQ.getSprite());
            if (rule == null) { outputQuads.add(baseQ); continue; }

            TextureAtlasSprite mainSprite = RuleTileRegistry.getSprite(rule.texture);
            TextureAtlasSprite origSprite = rule.hasOriginalTexture
                    ? RuleTileRegistry.getSprite(rule.original_texture) : null;

            // ======== 板材邊緣貼圖模式 ========
            if (rule.isPaneEdge) {
                boolean isConnected;
                // Example: with a matching pane above but none below, the top face and the side
                // faces take the main sprite and the bottom face takes the original sprite.
                if (effectiveSide == Direction.UP) {
                    isConnected = hasAbove;
                } else if (effectiveSide == Direction.DOWN) {
                    isConnected = hasBelow;
                } else {
                    // 側面：上下任一連接即視為已連結
                    isConnected = hasAbove || hasBelow;
                }
                if (isConnected) {
                    // 連接 → 主貼圖，SubUV 映射為全圖
                    if (rule.hasMainTexture && mainSprite != null) {
                        // A 1×1 grid with cell (0,0) maps the whole sprite onto the face.
                        RuleTileSolver.TileCoord fullFace = new RuleTileSolver.TileCoord(0, 0);
                        outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, mainSprite, fullFace, 1, 1));
                    }
                    // 否則不加入 quad → 此面隱藏
                } else {
                    // 未連接 → 原始貼圖
                    if (rule.hasOriginalTexture && origSprite != null) {
                        RuleTileSolver.TileCoord fullFace = new RuleTileSolver.TileCoord(0, 0);
                        outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, origSprite, fullFace, 1, 1));
                    } else {
                        outputQuads.add(baseQ); // 原版退回
                    }
                }
                // Pane-edge rules never reach the grid logic below.
                continue;
            }
            // ======== 3×3 / 6×6 SubUV 邏輯 ========

            int mask = (masks != null) ? masks[effectiveSide.get3DDataValue()] : 0;

            // ========== UV 鏡像修正 ==========
            // quad 的 UV 捲繞為鏡像時，將 mask 水平翻轉。
            boolean mirrored = isUvMirrored(baseQ);
            // This keeps left and right neighbours on the correct side of a mirrored texture.
            int effectiveMask = mirrored ? RuleTileSolver.flipHorizontalMask(mask) : mask;
            RuleTileSolver.TileCoord coord;

            // Composite layers are emitted as separate quads on the same geometry; a layer is
            // drawn only when its tileModes cell is MAIN.
            if (rule.isComposite) {
                // 複合模式：疊加 3×3 圖層
                RuleTileSolver.TileCoord[] activeLayers =
                        RuleTileSolver.resolveCompositeLayers(effectiveMask);
                boolean renderedAnyLayer = false;
                if (mainSprite != null) {
                    for (RuleTileSolver.TileCoord layer : activeLayers) {
                        // tileModes is indexed [col][row].
                        RuleConfig.TileMode layerMode = rule.tileModes[layer.col()][layer.row()];
                        if (layerMode == RuleConfig.TileMode.MAIN) {
                            outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, mainSprite, layer, 3, 3));
                            renderedAnyLayer = true;
                        }
                    }
                }
                // If no layer was drawn, including when the main sprite is missing, the face falls
                // back to the whole original sprite or the unchanged quad.
                if (!renderedAnyLayer) {
                    if (rule.hasOriginalTexture && origSprite != null) {
                        RuleTileSolver.TileCoord fullFace = new RuleTileSolver.TileCoord(0, 0);
                        outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, origSprite, fullFace, 1, 1));
                    } else {
                        outputQuads.add(baseQ);
                    }
                }
            } else {
                // Full mode maps the mask to a single cell of a 6×6 sheet; a null cell keeps the
                // base quad.
                coord = RuleTileSolver.resolveFull(effectiveMask);
                if (coord == null) { outputQuads.add(baseQ); continue; }
                // The cell's mode chooses the output. MAIN gives that cell of the main sprite;
                // ORIGINAL_TEXTURE gives the whole original sprite. FALLBACK_VANILLA and EMPTY
                // keep the unchanged quad, so EMPTY does not hide the face.
                RuleConfig.TileMode mode = rule.tileModes[coord.col()][coord.row()];
                switch (mode) {
                    case MAIN: {
                        if (mainSprite != null) {
                            outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, mainSprite, coord, 6, 6));
                        } else {
                            outputQuads.add(baseQ);
                        }
                        break;
                    }
                    case ORIGINAL_TEXTURE: {
                        if (origSprite != null) {
                            RuleTileSolver.TileCoord fullFace = new RuleTileSolver.TileCoord(0, 0);
                            outputQuads.add(QuadSubUVMapper.remapToGrid(baseQ, origSprite, fullFace, 1, 1));
                        } else {
                            outputQuads.add(baseQ);
                        }
                        break;
                    }
                    case FALLBACK_VANILLA:
                    case EMPTY:
                        outputQuads.add(baseQ);
                        break;
                }
            }
        }

        return outputQuads;
    }

    /**
     * Render types, overrides, transforms, lighting flags and particle icons all come from the
     * wrapped model, so wrapping changes only the quads and the model data.
     */
    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        return vanillaModel.getRenderTypes(state, rand, data);
    }

    @Override
    public ItemOverrides getOverrides() {
        return vanillaModel.getOverrides();
    }

    @Override
    public ItemTransforms getTransforms() {
        return vanillaModel.getTransforms();
    }

    @Override public boolean useAmbientOcclusion() { return vanillaModel.useAmbientOcclusion(); }
    @Override public boolean isGui3d() { return vanillaModel.isGui3d(); }
    @Override public boolean usesBlockLight() { return vanillaModel.usesBlockLight(); }
    @Override public boolean isCustomRenderer() { return vanillaModel.isCustomRenderer(); }
    @Override public TextureAtlasSprite getParticleIcon() {
        return vanillaModel.getParticleIcon();
    }

    @Override
    public TextureAtlasSprite getParticleIcon(ModelData data) {
        return vanillaModel.getParticleIcon(data);
    }
}
