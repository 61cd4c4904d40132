/*
 * A contract for laying out a process graph into a LayoutPackage, using a
 * ProcessGraphRenderableProvider and a Renderer. Either call may fail with RenderException.
 */
package com.emc.documentum.xml.le.renderer.process.layout;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.layout.LayoutPackage;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.renderables.ProcessGraphRenderableProvider;

public interface ProcessGraphLayouter {
    LayoutPackage layout(ProcessGraph graph, ProcessGraphRenderableProvider imgProvider,
                         Renderer renderer, ProcessLayoutOptions layoutOptions) throws RenderException;

    /**
     * Takes no ProcessLayoutOptions, so which page and spacing settings apply is left to the
     * implementation.
     */
    LayoutPackage layout(ProcessGraph graph, ProcessGraphRenderableProvider imgProvider,
                         Renderer renderer) throws RenderException;
}
