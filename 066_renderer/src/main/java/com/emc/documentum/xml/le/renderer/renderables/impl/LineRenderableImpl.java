/*
 * A straight line given as a vector from its origin, with mutable color and stroke width. The
 * vector also serves as its rendered size, and render passes it to the renderer's line routine.
 * The arrow and rectangle renderables extend it and reuse its vector and stroke fields.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.LineRenderable;

import java.awt.Color;

public class LineRenderableImpl extends AbstractRenderableImpl implements
        LineRenderable {

    /**
     * Fixed at construction; subclasses read it through getVector.
     */
    private final PPoint vector;

    /**
     * Defaults are black at width 1 unless the three-argument constructor replaces them.
     */
    private Color color = Color.BLACK;
    private float strokeWidth = 1;

    public LineRenderableImpl(PPoint vector) {
        this.vector = vector;
    }

    public LineRenderableImpl(PPoint vector, Color color, float strokeWidth) {
        this(vector);
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public PPoint getVector() {
        return vector;
    }

    /**
     * Returns the vector itself, so a line going left or up reports negative components; vector
     * (-3, 4) gives size (-3, 4).
     */
    public PPoint getRenderedSize(Renderer renderer) throws RenderException {
        return vector;
    }

    public void render(Renderer renderer) throws RenderException {
        renderer.renderLine(this);
    }

    public Color getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}
