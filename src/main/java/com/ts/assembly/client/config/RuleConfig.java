/*
 * Reads one rule file with Gson and fills the transient fields from the serialized ones. Gson
 * neither reads nor writes transient fields, so a RuleConfig built by hand, as the exporter builds
 * one, carries only the serialized fields.
 */
package com.ts.assembly.client.config;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** A rule file: faces and match_texture limit it; mode is composite, full or pane_edge; tiles go row by row. */
public class RuleConfig {
    public enum TileMode { MAIN, ORIGINAL_TEXTURE, FALLBACK_VANILLA, EMPTY }

    public String block;
    public List<String> faces;
    public String match_texture;
    public String mode;
    public String texture;
    public String original_texture;
    public TileMode[][] tiles;

    public transient boolean hasMainTexture;
    public transient boolean hasOriginalTexture;
    public transient boolean isPaneEdge;
    public transient boolean isComposite;
    public transient TileMode[][] tileModes;
    public transient ResourceLocation matchTexture;

    public static RuleConfig parse(Reader reader) {
        RuleConfig rule = new Gson().fromJson(reader, RuleConfig.class);
        rule.hasMainTexture = rule.texture != null && !rule.texture.isEmpty();
        rule.hasOriginalTexture = rule.original_texture != null && !rule.original_texture.isEmpty();
        rule.isPaneEdge = "pane_edge".equals(rule.mode);
        rule.isComposite = "composite".equals(rule.mode);
        rule.matchTexture = rule.match_texture == null ? null : ResourceLocation.parse(rule.match_texture);
        // Any mode other than composite, including pane_edge and a missing or unknown mode, gets a
        // 6 by 6 grid.
        int size = rule.isComposite ? 3 : 6;
        rule.tileModes = new TileMode[size][size];
        for (int row = 0; row < size; row++) {
            TileMode[] line = rule.tiles != null && row < rule.tiles.length && rule.tiles[row] != null
                    ? rule.tiles[row] : new TileMode[0];
            for (int col = 0; col < size; col++) {
                // tileModes is indexed [col][row] while the file's tiles are [row][col]. Missing
                // rows, short rows and null cells become MAIN, and cells past the grid are
                // dropped, so tiles [[ORIGINAL_TEXTURE]] sets only tileModes[0][0].
                rule.tileModes[col][row] = col < line.length && line[col] != null ? line[col] : TileMode.MAIN;
            }
        }
        return rule;
    }
}
