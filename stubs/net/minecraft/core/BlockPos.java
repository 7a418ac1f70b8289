// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos above() { return relative(Direction.UP, 1); }
    public BlockPos below() { return relative(Direction.DOWN, 1); }
    public BlockPos relative(Direction d, int distance) { return new BlockPos(x + d.x * distance, y + d.y * distance, z + d.z * distance); }
}
