// Stand-in for Minecraft's BakedModel.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType);
    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) { return modelData; }
    /**
     * Null here, whereas NeoForge's default gives the block's chunk render layers.
     */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) { return null; }
    default ItemOverrides getOverrides() { return null; }
    default ItemTransforms getTransforms() { return null; }
    default boolean useAmbientOcclusion() { return true; }
    default boolean isGui3d() { return true; }
    default boolean usesBlockLight() { return true; }
    default boolean isCustomRenderer() { return false; }
    /**
     * Null here; the game declares this method without a default.
     */
    default TextureAtlasSprite getParticleIcon() { return null; }
    default TextureAtlasSprite getParticleIcon(ModelData data) { return getParticleIcon(); }
}
