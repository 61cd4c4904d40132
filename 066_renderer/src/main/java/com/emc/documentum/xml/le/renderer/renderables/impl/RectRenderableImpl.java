/*
 * A rectangle whose extent is the inherited line vector. It adds a mutable fill color, white by
 * default, to the line's stroke color and width. Its rendered size is that vector, and render
 * passes it to the renderer's rectangle routine.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.RectRenderable;

import java.awt.Color;

public class RectRenderableImpl extends LineRenderableImpl
        implements RectRenderable {

    private Color fillColor = Color.WHITE;

    public RectRenderableImpl(PPoint vector) {
        super(vector);
    }

    public RectRenderableImpl(PPoint vector, Color strokeColor,
            float strokeWidth, Color fillColor) {

        super(vector, strokeColor, strokeWidth);

        this.fillColor = fillColor;
    }

    /**
     * Overrides the line dispatch so the renderer draws a rectangle, not a line, from the same
     * vector.
     */
    @Override
    public void render(Renderer renderer) throws RenderException {
        renderer.renderRect(this);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

}
