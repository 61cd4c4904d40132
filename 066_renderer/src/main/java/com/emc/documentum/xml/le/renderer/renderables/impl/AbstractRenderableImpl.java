/*
 * Holds the placement state every renderable here shares: an origin that starts at PPoint.ORIGIN,
 * a flag saying whether that origin is absolute, and a separate heart point. Subclasses add
 * drawing and sizing on top of this.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;

public abstract class AbstractRenderableImpl
        implements Renderable {

    private PPoint origin = PPoint.ORIGIN;
    private boolean originAbsolute;
    /**
     * Stays null until setHeart is called, since it has no default.
     */
    private PPoint heart;

    public PPoint getOrigin() {
        return origin;
    }

    public void setOrigin(PPoint newOrigin,
            boolean absolute) {
        this.origin = newOrigin;
        this.originAbsolute = absolute;
    }

    public boolean isOriginAbsolute() {
        return originAbsolute;
    }

    public void setHeart(PPoint heart) {
        this.heart = heart;
    }

    public PPoint getHeart() {
        return this.heart;
    }

}
