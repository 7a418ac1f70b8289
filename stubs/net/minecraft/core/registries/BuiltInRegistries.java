// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    /**
     * Missing keys give null here; the game's block registry gives air.
     */
    public static class Registry<T> extends LinkedHashMap<ResourceLocation, T> {
        public ResourceLocation getKey(T value) {
            return entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
