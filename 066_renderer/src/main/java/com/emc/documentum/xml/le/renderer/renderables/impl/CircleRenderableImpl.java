/*
 * A circle with a fixed radius and mutable stroke color, stroke width and fill color. render
 * passes it to the renderer's circle routine, and its size is a diameter-wide square that does not
 * depend on the renderer.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.CircleRenderable;

import java.awt.Color;

public class CircleRenderableImpl extends AbstractRenderableImpl implements
        CircleRenderable {

    private final float radius;

    /**
     * These defaults (white fill, black stroke of width 1) apply when only the radius constructor
     * is used.
     */
    private Color fillColor = Color.WHITE;
    private Color strokeColor = Color.BLACK;
    private float strokeWidth = 1;

    public CircleRenderableImpl(float radius) {
        this.radius = radius;
    }

    /**
     * Chains to the radius constructor, then overwrites all three style defaults with the values
     * passed in, nulls included.
     */
    public CircleRenderableImpl(float radius, Color strokeColor, float strokeWidth,
            Color fillColor) {
        this(radius);
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;

    }

    public void render(Renderer renderer) throws RenderException {
        renderer.renderCircle(this);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Uses the diameter in both axes, so radius 5 gives (10, 10); stroke width is not added and
     * the renderer is not consulted.
     */
    public PPoint getRenderedSize(Renderer renderer) throws RenderException {
        return new PPoint(2 * radius, 2 * radius);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * getColor and setColor read and write the stroke color, not the fill.
     */
    public Color getColor() {
        return strokeColor;
    }

    public void setColor(Color color) {
        strokeColor = color;
    }

    public float getRadius() {
        return radius;
    }

}
