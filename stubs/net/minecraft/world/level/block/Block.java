// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
    private final Map<BooleanProperty, Boolean> defaults = new HashMap<>();

    public Block(BooleanProperty... properties) { for (BooleanProperty p : properties) defaults.put(p, false); }
    /**
     * Literal registry id here; the game gives a translatable name.
     */
    public Component getName() { return Component.literal(BuiltInRegistries.BLOCK.getKey(this).toString()); }
    public BlockState defaultBlockState() { return new BlockState(this, new HashMap<>(defaults)); }
}
