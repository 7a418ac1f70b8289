/*
 * Keeps every loaded rule in one static map from block id to a list in registration order; the
 * reload listener empties and refills it, and the model code queries it. register parses
 * rule.block as a ResourceLocation, so a bare stone is stored under minecraft:stone.
 */
package com.ts.assembly.client.registry;

import com.ts.assembly.client.config.RuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;

public class RuleTileRegistry {
    private static final Map<ResourceLocation, List<RuleConfig>> RULES = new HashMap<>();

    public static void clear() {
        RULES.clear();
    }

    public static void register(RuleConfig rule) {
        RULES.computeIfAbsent(ResourceLocation.parse(rule.block), id -> new ArrayList<>()).add(rule);
    }

    public static boolean hasRulesFor(Block block) {
        return RULES.containsKey(BuiltInRegistries.BLOCK.getKey(block));
    }

    public static RuleConfig getMatchedRule(Block block, Direction face, TextureAtlasSprite sprite) {
        for (RuleConfig rule : RULES.getOrDefault(BuiltInRegistries.BLOCK.getKey(block), List.of())) {
            // The first rule wins when its faces list, if present, names this face and its match
            // texture, if present, equals the sprite's name, so rules registered earlier take
            // priority.
            if (rule.faces != null && !rule.faces.contains(face.getName())) continue;
            if (rule.matchTexture != null && !rule.matchTexture.equals(sprite.contents().name())) continue;
            return rule;
        }
        return null;
    }

    public static TextureAtlasSprite getSprite(String texture) {
        if (texture == null || texture.isEmpty()) return null;
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.parse(texture));
        // The atlas hands back the missing sprite for an unknown id, so that case is turned into
        // null for callers.
        return sprite.contents().name().equals(MissingTextureAtlasSprite.getLocation()) ? null : sprite;
    }
}
