/*
 * Mutable settings passed to a ProcessGraphLayouter, covering page geometry and orientation,
 * margins, the first page number, minimum spacing and column arrangement. Each field starts from a
 * public default constant, and each setter stores its value without any checks.
 */
package com.emc.documentum.xml.le.renderer.process.layout;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;

public class ProcessLayoutOptions {
    /**
     * The portrait dimensions of ISO A4 (210 by 297) and US Letter (215.9 by 279.4), in
     * millimetres like pageSize.
     */
    public static final PPoint PAGE_SIZE_A4 = new PPoint(210f, 297f);
    public static final PPoint PAGE_SIZE_LETTER = new PPoint(215.9f, 279.4f);

    /**
     * The same default of 15 applies to all four sides, and setPageMargin can change them
     * together.
     */
    public static final float PAGE_MARGIN_TOP_DEFAULT = 15;
    public static final float PAGE_MARGIN_BOTTOM_DEFAULT = 15;
    public static final float PAGE_MARGIN_LEFT_DEFAULT = 15;
    public static final float PAGE_MARGIN_RIGHT_DEFAULT = 15;

    /**
     * Page numbering starts at 1 unless setStartPage changes it.
     */
    public static final int START_PAGE_DEFAULT = 1;

    /**
     * The default minimum gap is 7.5 between single steps and a wider 10 between step blocks.
     */
    public static final float STEPS_MIN_SPACING = 7.5f;
    public static final float STEP_BLOCKS_MIN_SPACING = 10f;

    /**
     * The default column count and the gap between columns.
     */
    public static final int COLUMNS = 3;
    public static final float COLUMN_SPACING = 10;

    private PPoint pageSize = PAGE_SIZE_A4; // mm
    /**
     * Orientation is stored apart from pageSize, and nothing here swaps the two coordinates when
     * it is set to false.
     */
    private boolean pagePortrait = true;
    private float pageMarginLeft = PAGE_MARGIN_LEFT_DEFAULT;
    private float pageMarginRight = PAGE_MARGIN_RIGHT_DEFAULT;
    private float pageMarginTop = PAGE_MARGIN_TOP_DEFAULT;
    private float pageMarginBottom = PAGE_MARGIN_BOTTOM_DEFAULT;

    private int startPage = START_PAGE_DEFAULT;

    private float stepsMinSpacing = STEPS_MIN_SPACING; // mm
    private float stepBlocksMinSpacing = STEP_BLOCKS_MIN_SPACING; // mm

    private int columns = COLUMNS;
    private float columnSpacing = COLUMN_SPACING;

    private boolean enableBoxStretching = true;

    /**
     * Returns a new instance on every call, so setter calls on one options object do not reach
     * another.
     */
    public static ProcessLayoutOptions defaultOptions() {
        return new ProcessLayoutOptions();
    }

    /**
     * Stored as given, with no null or size check.
     */
    public void setPageSize(PPoint pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageMarginLeft(float margin) {
        this.pageMarginLeft = margin;
    }

    public void setPageMarginRight(float margin) {
        this.pageMarginRight = margin;
    }

    public void setPageMarginTop(float margin) {
        this.pageMarginTop = margin;
    }

    public void setPageMarginBottom(float margin) {
        this.pageMarginBottom = margin;
    }

    /**
     * Sets all four margins to the same value through the individual setters.
     */
    public void setPageMargin(float margin) {
        setPageMarginLeft(margin);
        setPageMarginRight(margin);
        setPageMarginTop(margin);
        setPageMarginBottom(margin);
    }

    public float getPageMarginBottom() {
        return pageMarginBottom;
    }

    public float getPageMarginLeft() {
        return pageMarginLeft;
    }

    public float getPageMarginRight() {
        return pageMarginRight;
    }

    public float getPageMarginTop() {
        return pageMarginTop;
    }

    public PPoint getPageSize() {
        return pageSize;
    }

    public boolean isPagePortrait() {
        return pagePortrait;
    }

    public void setPagePortrait(boolean pagePortrait) {
        this.pagePortrait = pagePortrait;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public float getStepsMinSpacing() {
        return stepsMinSpacing;
    }

    public void setStepsMinSpacing(float stepsMinSpacing) {
        this.stepsMinSpacing = stepsMinSpacing;
    }

    public float getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(float columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Stored unchecked, so a zero or negative count reaches the layouter as given.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public float getStepBlocksMinSpacing() {
        return stepBlocksMinSpacing;
    }

    public void setStepBlocksMinSpacing(float stepBlocksMinSpacing) {
        this.stepBlocksMinSpacing = stepBlocksMinSpacing;
    }

    public boolean isEnableBoxStretching() {
        return enableBoxStretching;
    }

    /**
     * Box stretching is on by default, and passing false here turns it off.
     */
    public void setEnableBoxStretching(boolean enableBoxStretching) {
        this.enableBoxStretching = enableBoxStretching;
    }
}
