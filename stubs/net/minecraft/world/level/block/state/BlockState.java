// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public record BlockState(Block getBlock, Map<BooleanProperty, Boolean> values) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean hasProperty(BooleanProperty property) { return values.containsKey(property); }
    /**
     * Null for an absent property; the game throws instead.
     */
    public Boolean getValue(BooleanProperty property) { return values.get(property); }
}
