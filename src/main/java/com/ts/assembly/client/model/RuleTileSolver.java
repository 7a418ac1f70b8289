package com.ts.assembly.client.model;

import java.util.ArrayList;
import java.util.List;

/** Mask bits, in the face's texture space: 0 UP, 1 UP_RIGHT, 2 RIGHT, 3 DOWN_RIGHT, 4 DOWN, 5 DOWN_LEFT, 6 LEFT, 7 UP_LEFT. */
public class RuleTileSolver {
    public record TileCoord(int col, int row) {}

    /** The (right, down) step of each mask bit. */
    static final int[][] STEPS = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
    /**
     * Bits 0, 2, 4 and 6, the four sides.
     */
    private static final int SIDES = 0b01010101;
    /** The full sheet's cell of each reduced mask, -1 for the shapes it lacks. */
    private static final int[] FULL_CELLS = new int[256];

    static {
        int cell = 0;
        for (int mask = 0; mask < 256; mask++) {
            // All four sides with at most two diagonals: 11 of the 47 reduced masks, leaving 36
            // for the 6 by 6 sheet.
            boolean lacking = (mask & SIDES) == SIDES && Integer.bitCount(mask) < 7;
            // Cells count up in mask order, so mask 0 is cell 0 and 0xFF the last, cell 35.
            FULL_CELLS[mask] = reduce(mask) != mask || lacking ? -1 : cell++;
        }
    }

    private static boolean has(int mask, int bit) {
        // bit & 7 wraps 8 to 0, so diagonal 7 checks sides 6 and 0.
        return (mask >> (bit & 7) & 1) != 0;
    }

    public static int flipHorizontalMask(int mask) {
        int flipped = 0;
        // Bit b goes to (8 - b) % 8: UP and DOWN stay and RIGHT and LEFT swap, so 0b00000111
        // becomes 0b11000001.
        for (int bit = 0; bit < 8; bit++) if (has(mask, bit)) flipped |= 1 << ((8 - bit) % 8);
        return flipped;
    }

    /** Keeps a diagonal only when both of its sides are set. */
    static int reduce(int mask) {
        int reduced = mask & SIDES;
        for (int bit = 1; bit < 8; bit += 2) {
            if (has(mask, bit) && has(mask, bit - 1) && has(mask, bit + 1)) reduced |= 1 << bit;
        }
        return reduced;
    }

    /** The centre, an edge per absent side, then each outer or inner corner. */
    public static TileCoord[] resolveCompositeLayers(int mask) {
        List<TileCoord> layers = new ArrayList<>(List.of(new TileCoord(1, 1)));
        for (int bit = 0; bit < 8; bit += 2) {
            if (!has(mask, bit)) layers.add(new TileCoord(1 + STEPS[bit][0], 1 + STEPS[bit][1]));
        }
        for (int bit = 1; bit < 8; bit += 2) {
            boolean before = has(mask, bit - 1), after = has(mask, bit + 1);
            // A corner is outer when both its sides are absent, inner when both are present but
            // the diagonal is not.
            if (before == after && !(before && has(mask, bit))) layers.add(new TileCoord(1 + STEPS[bit][0], 1 + STEPS[bit][1]));
        }
        return layers.toArray(new TileCoord[0]);
    }

    /** The sheet holds the 36 shapes in ascending order, row by row; null for the 11 others. */
    public static TileCoord resolveFull(int mask) {
        int cell = FULL_CELLS[reduce(mask & 0xFF)];
        // The sheet is six cells wide, so cell 13 is column 1, row 2.
        return cell < 0 ? null : new TileCoord(cell % 6, cell / 6);
    }
}
