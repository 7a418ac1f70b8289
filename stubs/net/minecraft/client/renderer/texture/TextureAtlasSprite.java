// Stand-in for Minecraft's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(Contents contents, float getU0, float getU1, float getV0, float getV1) {
    public record Contents(ResourceLocation name) {}
}
