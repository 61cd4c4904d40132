/*
 * Holds a polygon's points and its stroke and fill settings. render passes the whole object to the
 * renderer's polygon method, which can read the points and colors through the getters.
 * getRenderedSize reports how far the points reach from the origin.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.PolygonRenderable;

import java.awt.Color;
import java.util.List;

/**
 * A closed shape through the points, which are relative to the origin. The rendered size is the
 * far corner of the points' bounding box. Stroke black of width 1 and white fill by default.
 */
public class PolygonRenderableImpl extends AbstractRenderableImpl
        implements PolygonRenderable {

    private final List<PPoint> points;

    private Color color = Color.BLACK;
    private float strokeWidth = 1;
    private Color fillColor = Color.WHITE;

    public PolygonRenderableImpl(List<PPoint> points) {
        // The list is kept as given, not copied, so later changes the caller makes to it show in
        // getPoints and in the rendered size.
        this.points = points;
    }

    public PolygonRenderableImpl(List<PPoint> points, Color strokeColor,
            float strokeWidth, Color fillColor) {
        // Chains to the one-argument constructor, then replaces the default colors and width; null
        // colors are stored as passed.
        this(points);
        this.color = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
    }

    public List<PPoint> getPoints() {
        return points;
    }

    public PPoint getRenderedSize(Renderer renderer) throws RenderException {
        // Both maxima start at 0, so points left of or above the origin add nothing: (2,3), (5,1)
        // and (-4,7) give (5,7), and null or empty points give (0,0).
        float maxX = 0;
        float maxY = 0;
        if (points != null) {
            for (PPoint p : points) {
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
        }
        return new PPoint(maxX, maxY);
    }

    public void render(Renderer renderer) throws RenderException {
        renderer.renderPolygon(this);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

}
