/*
 * A line renderable that also carries an arrow-head size. It reuses the line's vector, color and
 * stroke width, and only changes dispatch, so render passes it to the renderer's arrow routine
 * rather than its line routine.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.ArrowRenderable;

import java.awt.Color;

public class ArrowRenderableImpl
        extends LineRenderableImpl
        implements ArrowRenderable {

    /**
     * Set once per instance and read by the renderer through getArrowHeadSize.
     */
    private final float arrowHeadSize;

    public ArrowRenderableImpl(
            PPoint vector,
            float arrowHeadSize) {

        super(vector);

        this.arrowHeadSize = arrowHeadSize;
    }

    public ArrowRenderableImpl(
            PPoint vector,
            Color strokeColor,
            float strokeWidth,
            float arrowHeadSize) {

        super(vector, strokeColor, strokeWidth);

        this.arrowHeadSize = arrowHeadSize;
    }

    /**
     * Overrides the line dispatch; without it an arrow would reach renderLine and be drawn as a
     * plain line.
     */
    @Override
    public void render(Renderer renderer) throws RenderException {
        renderer.renderArrow(this);
    }

    public float getArrowHeadSize() {
        return arrowHeadSize;
    }

}
