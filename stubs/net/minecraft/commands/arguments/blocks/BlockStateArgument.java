// Stand-in for Minecraft's BlockStateArgument.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BlockStateArgument implements CommandDispatcher.ArgumentType<BlockStateArgument.BlockInput> {
    public static BlockStateArgument block(CommandBuildContext context) { return new BlockStateArgument(); }
    public static BlockInput getBlock(CommandDispatcher.Context<?> context, String name) { return context.getArgument(name, BlockInput.class); }

    /**
     * Unlike the game's parser, which handles every property type and throws a syntax exception,
     * this accepts only boolean properties and throws IllegalArgumentException.
     */
    public BlockInput parse(String token) {
        String[] parts = token.split("[\\[\\],]");
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[0]));
        if (block == null) throw new IllegalArgumentException("Unknown block type '" + parts[0] + "'");
        BlockState state = block.defaultBlockState();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=");
            if (pair.length != 2 || state.values().put(new BooleanProperty(pair[0]), Boolean.parseBoolean(pair[1])) == null) {
                throw new IllegalArgumentException("Unknown property " + parts[i]);
            }
        }
        return new BlockInput(state);
    }

    public record BlockInput(BlockState getState) {}
}
