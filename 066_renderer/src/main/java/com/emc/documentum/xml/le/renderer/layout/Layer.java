/*
 * Holds the renderables of one drawing layer in the list handed to the constructor, and later
 * additions go straight into that list.
 */
package com.emc.documentum.xml.le.renderer.layout;

import com.emc.documentum.xml.le.renderer.renderables.Renderable;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class Layer {
    private final List<Renderable> renderables;

    /**
     * The given list must accept add calls, because addRenderable appends to it.
     */
    public Layer(final List<Renderable> drawables) {
        this.renderables = drawables;
    }

    public List<Renderable> getRenderables() {
        return CollectionUtil.immutableList(renderables);
    }

    public void addRenderable(final Renderable drawable) {
        this.renderables.add(drawable);
    }
}
