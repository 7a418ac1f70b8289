/*
 * Rewrites a baked quad's texture coordinates so the quad samples one cell of a cols × rows grid
 * laid over a target sprite instead of its own sprite. Each vertex UV is first turned into a 0..1
 * position within the original sprite. That position is then placed inside the chosen cell of the
 * target sprite. A new quad is built that keeps the original tint, face, shade and
 * ambient-occlusion settings.
 */
package com.ts.assembly.client.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class QuadSubUVMapper {
    public static BakedQuad remapToGrid(BakedQuad original, TextureAtlasSprite targetSprite,
                                        RuleTileSolver.TileCoord coord, int cols, int rows) {
        // With no target sprite or no quad, the input is returned as is.
        if (targetSprite == null || original == null) return original;

        // Works on a copy, so the source quad's vertex array is left untouched.
        int[] vertices = original.getVertices().clone();

        TextureAtlasSprite origSprite = original.getSprite();
        float origU0 = origSprite.getU0();
        // Sizes are floored at a tiny positive value to avoid dividing by zero for a degenerate
        // sprite.
        float origUW = Math.max(1e-7f, origSprite.getU1() - origU0);
        float origV0 = origSprite.getV0();
        float origVH = Math.max(1e-7f, origSprite.getV1() - origV0);

        float targetU0 = targetSprite.getU0();
        float targetUW = targetSprite.getU1() - targetU0;
        float targetV0 = targetSprite.getV0();
        float targetVH = targetSprite.getV1() - targetV0;

        // Cell bounds as fractions of the target sprite; col 1 of cols 3 spans 0.333 to 0.667.
        float subColMin = (float) coord.col() / cols;
        float subColMax = (float) (coord.col() + 1) / cols;
        float subRowMin = (float) coord.row() / rows;
        float subRowMax = (float) (coord.row() + 1) / rows;

        for (int i = 0; i < 4; i++) {
            // Each vertex takes 8 ints, and its U and V floats sit at ints 4 and 5 of that block.
            int offset = i * 8;
            float rawU = Float.intBitsToFloat(vertices[offset + 4]);
            float rawV = Float.intBitsToFloat(vertices[offset + 5]);

            // Clamped to 0..1. Example: original U0 0.5, width 0.1, raw U 0.55 gives progress 0.5;
            // in col 1 of 3 that gives sheetU 0.5; with a target U0 of 0.2 and width 0.1 the new U
            // is 0.25.
            float progressU = Math.max(0f, Math.min(1f, (rawU - origU0) / origUW));
            float progressV = Math.max(0f, Math.min(1f, (rawV - origV0) / origVH));

            float sheetU = subColMin + (subColMax - subColMin) * progressU;
            float sheetV = subRowMin + (subRowMax - subRowMin) * progressV;

            vertices[offset + 4] = Float.floatToRawIntBits(targetU0 + targetUW * sheetU);
            vertices[offset + 5] = Float.floatToRawIntBits(targetV0 + targetVH * sheetV);
        }

        return new BakedQuad(vertices, original.getTintIndex(),
                original.getDirection(), targetSprite,
                original.isShade(), original.hasAmbientOcclusion());
    }
}
