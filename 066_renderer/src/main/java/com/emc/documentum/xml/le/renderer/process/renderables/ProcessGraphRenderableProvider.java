package com.emc.documentum.xml.le.renderer.process.renderables;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNode;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;

/**
 * <code>ProcessGraphRenderableProvider</code> provides implementation specific renderables based on
 * the <code>ProcessGraph</code> objects.
 */
public interface ProcessGraphRenderableProvider {

	/**
	 * Creates a node renderable.
	 *
	 * @param renderer <code>Renderer</code> used during rendering process
	 * @param node node to be rendered
	 * @param nodeWidth preferred width for rendering (typically supplied by the layout engine)
	 * @param nodeHeight preferred height for rendering (typical supplied by the layout engine)
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createNodeRenderable(Renderer renderer, ProcessGraphNode node, float nodeWidth, float nodeHeight) throws RenderException;

	/**
	 * Creates a placeholder renderable for the child graph node.
	 *
	 * @param renderer <code>Renderer</code> used during rendering process
	 * @param childNode hat child node to be represented
	 * @param hatWidth hat width for rendering (typically supplied by the layout engine)
	 * @param hatHeight hat height for rendering (typical supplied by the layout engine)
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createPlaceholderRenderable(Renderer renderer, ProcessGraphNode childNode, float hatWidth, float hatHeight) throws RenderException;

	/**
	 * Creates a graph information renderable at the top of the first page of the process graph.
	 *
	 * @param renderer <code>Renderer</code> used during rendering process
	 * @param graph graph to be rendered
	 * @param width preferred width supplied by the layout engine
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createInfoRenderable(Renderer renderer, ProcessGraph graph, float width) throws RenderException;

	/**
	 * Creates a line renderable.
	 *
	 * @param renderer <code>Renderer</code> used during rendering process
	 * @param pPoint point specifying the line
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createLineRenderable(Renderer renderer, PPoint pPoint) throws RenderException;

	/**
	 * Creates arrow renderable at the end of the line.
	 *
	 * @param renderer <code>Renderer</code> used during rendering process
	 * @param pPoint point specifying the arrow
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createArrowRenderable(Renderer renderer, PPoint pPoint) throws RenderException;

	/**
	 * Creates renderable for the page number.
	 *
	 * @param pageNo page no to be rendered
	 *
	 * @return created renderable
	 * @throws RenderException on errors
	 */
	public Renderable createPageNumberRenderable(int pageNo) throws RenderException;

}
