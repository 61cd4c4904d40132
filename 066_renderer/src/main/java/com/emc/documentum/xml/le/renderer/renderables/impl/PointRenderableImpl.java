/*
 * A single point with a mutable color, black unless one is given. It reports a fixed 1 by 1 size
 * whatever the renderer, and render passes it to the renderer's point routine.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.PointRenderable;

import java.awt.Color;

public class PointRenderableImpl extends AbstractRenderableImpl implements
        PointRenderable {

    private Color color = Color.BLACK;

    public PointRenderableImpl() {
    }

    public PointRenderableImpl(Color color) {
        this.color = color;
    }

    /**
     * Constant size, so a point adds a one-unit box when placed inside a group.
     */
    public PPoint getRenderedSize(Renderer renderer) throws RenderException {
        return new PPoint(1, 1);
    }

    public void render(Renderer renderer) throws RenderException {
        renderer.renderPoint(this);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

}
