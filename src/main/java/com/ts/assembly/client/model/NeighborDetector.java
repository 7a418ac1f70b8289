package com.ts.assembly.client.model;

import static net.minecraft.core.Direction.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds each face's neighbour mask: a bit is set when the block at that in-plane offset is the same block.
 */
public class NeighborDetector {
    /** Right and down of each face's default UVs, indexed by get3DDataValue (DOWN, UP, NORTH, SOUTH, WEST, EAST). */
    private static final Direction[] FACE_RIGHT = {EAST, EAST, WEST, EAST, SOUTH, NORTH};
    private static final Direction[] FACE_DOWN = {NORTH, SOUTH, DOWN, DOWN, DOWN, DOWN};

    /**
     * Returns six masks indexed by get3DDataValue; any state of the same block counts, whatever
     * its properties.
     */
    public static int[] calculateMasks(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        int[] masks = new int[6];
        for (int face = 0; face < 6; face++) {
            for (int bit = 0; bit < 8; bit++) {
                // The bit's right and down steps go along the face's own axes, so bit 2 (RIGHT) of
                // the north face is the block to the west.
                BlockPos other = pos.relative(FACE_RIGHT[face], RuleTileSolver.STEPS[bit][0])
                        .relative(FACE_DOWN[face], RuleTileSolver.STEPS[bit][1]);
                if (level.getBlockState(other).is(state.getBlock())) masks[face] |= 1 << bit;
            }
        }
        return masks;
    }
}
