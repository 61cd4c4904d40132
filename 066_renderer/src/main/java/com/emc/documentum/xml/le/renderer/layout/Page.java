package com.emc.documentum.xml.le.renderer.layout;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class Page {
    private final List<Layer> layers;
    private final PPoint pageSize;
    private final float pageMarginLeft, pageMarginRight;
    private final float pageMarginTop, pageMarginBottom;
    private final int pageNumber;

    /**
     * @param layers the list of layers (each layer in turn contains the list of 
     * renderables)
     * @param pageSize the page size
     * @param pageNumber the page number
     * @param pageMarginLeft the left page margin
     * @param pageMarginRight the right page margin
     * @param pageMarginTop the top page margin
     * @param pageMarginBottom the bottom page margin
     */
    public Page(final List<Layer> layers, final PPoint pageSize, int pageNumber,
                final float pageMarginLeft, final float pageMarginRight,
                final float pageMarginTop, final float pageMarginBottom) {

        // Only the list is made immutable; each Layer still accepts addRenderable.
        this.layers = CollectionUtil.immutableList(layers);
        // Kept as given; PPoint has public mutable fields, so later changes by the caller show
        // through.
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        // The page number and margins are stored without checks on sign or against the page size.
        this.pageMarginLeft = pageMarginLeft;
        this.pageMarginRight = pageMarginRight;
        this.pageMarginTop = pageMarginTop;
        this.pageMarginBottom = pageMarginBottom;
    }

    /** Retrieves the list of Layers.  */
    public List<Layer> getLayers() {
        return layers;
    }

    public PPoint getPageSize() {
        return pageSize;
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

    public float getPageMarginBottom() {
        return pageMarginBottom;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
