package com.emc.documentum.xml.le.renderer.layout;

import com.emc.documentum.xml.le.renderer.primitives.Direction;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Map;

/**
 * A logical two-dimensional space for allocating rectangular physical objects into
 * their own areas to avoid object overlapping and to keep certain spacing between 
 * objects during autolayout.
 */
public class Grid {
    /**
     * Sparse map from a key built by hashCoords to the occupying object; a missing or null entry
     * means empty, and any int coordinate is allowed.
     */
    private final Map<Object, Object> cells;

    public Grid() {
        this.cells = CollectionUtil.map();
    }

    /**
     * Tells whether the cell at the given grid coordinates is empty.
     * 
     * @param x x coordinate
     * @param y y coordinate
     * @return true if no object is set on the cell
     */
    public boolean isCellEmpty(int x, int y) {
        return getCellObject(x, y) == null;
    }

    /**
     * Makes the cell at the given grid coordinates to be free.
     * @param x x coordinate
     * @param y y coordinate
     * @return object It returns the cell's previous content.
     */
    public Object freeCell(int x, int y) {
        // Stores null rather than removing the entry; a null entry reads as empty.
        return setCellObject(x, y, null);
    }

    /**
     * Makes the cell rect at the given grid coordinates and size to be free.
     * 
     * @param fromx starting cell x
     * @param fromy starting cell y
     * @param width the rect width
     * @param height the rect height
     */
    public void freeRect(int fromx, int fromy, int width, int height) {
        // A width or height of zero or less frees nothing.
        int endx = fromx + width;
        int endy = fromy + height;

        for (int x = fromx; x < endx; x++) {
            for (int y = fromy; y < endy; y++) {
                freeCell(x, y);
            }
        }
    }

    /**
     * Tests whether the cell rect at the given grid coordinate and size is free.
     * 
     * @param fromx the x of the beginning point
     * @param fromy the y of the beginning point
     * @param width the rect width
     * @param height the rect height
     * @return true if every cell of the rect is empty
     */
    public boolean isRectEmpty(int fromx, int fromy, int width, int height) {
        // A width or height of zero or less checks no cell and returns true.
        int endx = fromx + width;
        int endy = fromy + height;

        for (int x = fromx; x < endx; x++) {
            for (int y = fromy; y < endy; y++) {
                if (!isCellEmpty(x, y)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Finds a position for a rect of the given size (width x height) that does not
     * intersect with any non free cell on the grid, starting at (fromx, fromy) and
     * moving in the given direction until such a position is found.
     * 
     * @param fromx the starting cell x
     * @param fromy the starting cell y
     * @param width the rect width
     * @param height the rect height
     * @param direction of where to seek from if a place needs to be found. It has to be one of the Direction constants: UP, DOWN, LEFT, RIGHT.
     * @param minGapLeft the number of cells to be left free before the rect when moving RIGHT. If 0, no gap is required.
     * @param minGapTop the number of cells to be left free before the rect when moving DOWN. If 0, no gap is required.
     * @param skipFirstLeftSpacing
     * Determines whether the spacing may be suppressed where the grid allows it (see getTopLeftSpacing).
     * 
     * @return a point of (x, y) coordinates of the top-left grid cell of the found free rect.
     */
    public PPoint getFreeRect(int fromx, int fromy, int width, int height,
                              Direction direction, int minGapLeft,
                              int minGapTop, boolean skipFirstLeftSpacing) {

        // The loop ends only when the rect fits, so a direction with no free place never returns.
        boolean freeRectFound = false;
        boolean needFirstShift = false;
        int x = fromx;
        int y = fromy;
        int minGapLeftTmp = skipFirstLeftSpacing ? 
                getTopLeftSpacing(x, y, minGapLeft, true) : minGapLeft;
        int minGapTopTmp = skipFirstLeftSpacing ? 
                getTopLeftSpacing(x, y, minGapTop, false) : minGapTop;

        while (true) {
            if (freeRectFound) {
                break;
            } else {
                freeRectFound = true;

                if (!isRectEmpty(x, y, width, height)) {
                    freeRectFound = false;
                    needFirstShift = false; // we need to calc gap in this case
                }
            }

            // Recalculate the gap at the first free position found after
            // an occupied one, so the gap is counted from that position.
            if (freeRectFound && !needFirstShift) {
                minGapLeftTmp = skipFirstLeftSpacing ? 
                        getTopLeftSpacing(x, y, minGapLeft, true) : 
                        minGapLeft;
                minGapTopTmp = skipFirstLeftSpacing ? 
                        getTopLeftSpacing(x, y, minGapTop, false) : 
                        minGapTop;

                // The gap is now counting down for this run of free positions and is not
                // recomputed until an occupied one.
                needFirstShift = true;
            }

            // DOWN and RIGHT skip the gap in fitting positions: with minGapTop 2 and rows 5 to 7
            // free, rows 5 and 6 are skipped and row 7 is returned; an occupied row restarts the
            // gap. Any other direction, null included, acts as RIGHT.
            if (direction == Direction.DOWN) {
                if (freeRectFound && minGapTopTmp <= 0) {
                    // The rect fits here and no gap is left to skip:
                    // keep this position.
                } else { y++; }

                if (freeRectFound) {
                    if (minGapTopTmp > 0) {
                        minGapTopTmp--;
                        freeRectFound = false;
                    } else {
                        needFirstShift = false;
                    }
                }
            } else if (direction == Direction.UP) {
                // UP and LEFT step one cell per try until the rect fits and use no gap.
                if (!freeRectFound) {
                    y--;
                }
            } else if (direction == Direction.LEFT) {
                if (!freeRectFound) {
                    x--;
                }
            } else {
                // This means direction == Direction.RIGHT
                if (freeRectFound && minGapLeftTmp <= 0) {
                    // The rect fits here and no gap is left to skip:
                    // keep this position.
                } else { x++; }

                if (freeRectFound) {
                    if (minGapLeftTmp > 0) {
                        minGapLeftTmp--;
                        freeRectFound = false;
                    } else {
                        needFirstShift = false;
                    }
                }
            }
        }

        return new PPoint(x, y);
    }

    /** Sets (or resets) an object on a given rect area (grid cells) */
    public void allocateArea(int fromx, int fromy, int width, int height,
                             Object object) {
        
        // Overwrites without checking emptiness; a null object frees the rect.
        int endx = fromx + width;
        int endy = fromy + height;

        for (int x = fromx; x < endx; x++) {
            for (int y = fromy; y < endy; y++) {
                setCellObject(x, y, object);
            }
        }
    }

    /**
     * The default implementation does not allow the suppressing of gaps, hence, 
     * it will always return the same spacing.
     */
    protected int getTopLeftSpacing(int x, int y, int gap, boolean left) {
        // left selects the horizontal gap; the result is how many fitting positions getFreeRect
        // skips.
        return gap;
    }

    // Private //

    /** Gets an object at the grid cell (x, y). */
    private Object getCellObject(int x, int y) {
        return cells.get(hashCoords(x, y));
    }

    /** Sets (or resets) an object on the grid cell at (x, y). Returns the old object. */
    private Object setCellObject(int x, int y, Object object) {
        return cells.put(hashCoords(x, y), object);
    }

    /** Simple coordinates transform. */
    private Object hashCoords(int x, int y) {
        // The brackets and comma keep keys distinct: (1,23) gives "[1,23]", (12,3) gives "[12,3]".
        return "[" + x + "," + y + "]";
    }
}
