/*
 * Groups child renderables, each placed at an offset vector from the group's origin. Each child is
 * wrapped together with its vector when added. setOrigin pushes the origin plus that vector down
 * to each child, and render draws the children in insertion order. The size is the bounding box
 * spanned by the children's offsets and sizes. The setOrigin override only forwards to children,
 * so the group's own inherited origin keeps its earlier value.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.ComposedRenderable;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class ComposedRenderableImpl
        extends AbstractRenderableImpl
        implements ComposedRenderable {

    /**
     * Holds only RenderableWrapper instances; getRenderedSize casts every element to that type.
     */
    private final List<Renderable> renderables = CollectionUtil.list();

    /**
     * A child added after setOrigin does not get the earlier origin; it receives one only on the
     * next setOrigin call.
     */
    public void addRenderable(Renderable renderable,
            PPoint vector) {

        Renderable wrapper = new RenderableWrapper(renderable, vector);

        renderables.add(wrapper);
    }

    /**
     * The list holds the wrappers, not the renderables originally passed to addRenderable.
     */
    public List<Renderable> getRenderables() {
        return CollectionUtil.immutableList(renderables);
    }

    /*
     * Size of composite renderable is the bounding box of all items, i.e. the
     * origin point may be outside of the bounding box
     */
    public PPoint getRenderedSize(Renderer renderer) throws RenderException {

        // The first child seeds all four bounds; with no children the loop never runs and the
        // result is (0, 0).
        float minX = 0;
        float maxX = 0;

        float minY = 0;
        float maxY = 0;

        boolean first = true;

        for (Renderable renderable : renderables) {

            RenderableWrapper wrapper = (RenderableWrapper) renderable;

            PPoint size = wrapper.getRenderedSize(renderer);
            PPoint vector = wrapper.getVector();

            float chMinX = vector.x;
            float chMinY = vector.y;

            float chMaxX = vector.x + size.x;
            float chMaxY = vector.y + size.y;

            // The first flag forces the first child's values in, so the zero start values don't
            // stretch the box to the origin: one child at (5, 5) of size (1, 1) yields (1, 1), not
            // (6, 6).
            if ((chMinX < minX) || (first)) {
                minX = chMinX;
            }

            if ((chMinY < minY) || (first)) {
                minY = chMinY;
            }

            if ((chMaxX > maxX) || (first)) {
                maxX = chMaxX;
            }

            if ((chMaxY > maxY) || (first)) {
                maxY = chMaxY;
            }

            first = false;
        }

        // Example: child A at vector (-2, 0) with size (4, 3) and child B at (5, 1) with size (2,
        // 2) give minX -2, maxX 7, minY 0 and maxY 3, so the size is (9, 3).
        return new PPoint(maxX - minX, maxY - minY);
    }

    /**
     * Children are drawn in the order they were added, so later ones are drawn after earlier ones.
     */
    public void render(Renderer renderer) throws RenderException {
        for (Renderable renderable : renderables) {
            renderable.render(renderer);
        }
    }

    /**
     * Each element is a wrapper, so each child receives this origin shifted by its own vector; the
     * absolute flag is passed through unchanged.
     */
    @Override
    public void setOrigin(PPoint origin, boolean absolute) {
        for (Renderable renderable : renderables) {
            renderable.setOrigin(origin, absolute);
        }
    }

    /**
     * Wrapper class for interface Renderable.
     * 
     * Is needed because every item in composite has its own vector.
     * 
     */
    private static class RenderableWrapper implements Renderable {

        /**
         * The wrapped child; every Renderable call except setOrigin is forwarded to it unchanged.
         */
        private Renderable renderable;
        private final PPoint vector;

        public RenderableWrapper(Renderable renderable,
                PPoint vector) {

            this.renderable = renderable;
            this.vector = vector;
        }

        /**
         * Set origin of wrapped renderable.
         * 
         * Actual origin is the given origin shifted by the item's vector.
         */
        public void setOrigin(PPoint origin, boolean absolute) {

            // Example: origin (10, 20) with vector (3, -4) gives the child origin (13, 16). Nested
            // groups add their vectors again at each level.
            PPoint childOrigin = new PPoint(origin.x + vector.x, origin.y
                    + vector.y);

            renderable.setOrigin(childOrigin, absolute);
        }

        public void render(Renderer renderer) throws RenderException {
            renderable.render(renderer);
        }

        public PPoint getRenderedSize(Renderer renderer)
                throws RenderException {
            return renderable.getRenderedSize(renderer);
        }

        /**
         * Once setOrigin has run, this already includes the item's vector.
         */
        public PPoint getOrigin() {
            return renderable.getOrigin();
        }

        public Renderable getRenderable() {
            return renderable;
        }

        public PPoint getVector() {
            return vector;
        }

        public boolean isOriginAbsolute() {
            return renderable.isOriginAbsolute();
        }

        public void setHeart(PPoint heart) {
            renderable.setHeart(heart);
        }

        public PPoint getHeart() {
            return renderable.getHeart();
        }
    }

}
