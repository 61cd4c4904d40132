/*
 * Groups child renderables, each added at a position relative to the composite, and returns them
 * as a list.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;

import java.util.List;

public interface ComposedRenderable extends Renderable{
	
	void addRenderable(Renderable renderable, PPoint relativePos);
	
	List<Renderable> getRenderables();
	
}
