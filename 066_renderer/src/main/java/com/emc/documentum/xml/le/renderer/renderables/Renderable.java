/*
 * Base contract for anything drawable: an origin that is absolute or relative, a heart point, a
 * size measured against a Renderer, and a render call that may fail with RenderException.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;

public interface Renderable {
	
	void setOrigin(PPoint origin, boolean absolute);
	
	PPoint getOrigin();
	
	boolean isOriginAbsolute();
	
	PPoint getRenderedSize(Renderer renderer) throws RenderException;
		
	void render(Renderer renderer) throws RenderException;
	
	PPoint getHeart();
	
	void setHeart(PPoint heart);
	
}
