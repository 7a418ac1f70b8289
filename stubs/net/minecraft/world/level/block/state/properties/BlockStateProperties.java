// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty NORTH = new BooleanProperty("north");
    public static final BooleanProperty SOUTH = new BooleanProperty("south");
    public static final BooleanProperty EAST = new BooleanProperty("east");
    public static final BooleanProperty WEST = new BooleanProperty("west");
}
