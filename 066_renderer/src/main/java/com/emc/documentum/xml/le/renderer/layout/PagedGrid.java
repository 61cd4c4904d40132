package com.emc.documentum.xml.le.renderer.layout;

/** A grid broken into pages each having a certain number of cells */
public class PagedGrid extends Grid {
    private final int pageWidth;
    private final int pageHeight;

    public PagedGrid(int pageWidth, int pageHeight) {
        super();
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * Cells outside the horizontal page bounds are never empty.
     */
    @Override
    public boolean isCellEmpty(int x, int y) {
        // If the cell is out of bounds of the horizontal page boundaries
        if (x < 0 || x >= pageWidth) {
            // A rect wider than pageWidth therefore never fits.
            return false;
        }

        return super.isCellEmpty(x, y);
    }

    /** A rect crossing a vertical page boundary is never empty. */
    @Override
    public boolean isRectEmpty(int startx, int starty, int width, int height) {
        int startyPageNumber = (starty / pageHeight);
        // Example with pageHeight 10: starty 8 and height 3 end on row 10, page 1, so the rect is
        // refused.
        int endyPageNumber = ((starty + (height == 0 ? 0 : height - 1)) / pageHeight);

        if (startyPageNumber != endyPageNumber) {
            return false;
        }

        return super.isRectEmpty(startx, starty, width, height);
    }

    /** Suppresses the gap at the start of a page. */
    @Override
    protected int getTopLeftSpacing(int x, int y, int gap, boolean left) {
        // Example with pageHeight 10: y 20 starts a page, so the top gap is 0.
        return left ? (x % pageWidth == 0  ? 0 : gap) :
               (y % pageHeight == 0 ? 0 : gap);
    }
}
