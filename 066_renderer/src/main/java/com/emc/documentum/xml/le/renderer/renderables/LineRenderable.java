/*
 * Stroked line whose extent is given by a single vector point.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;

public interface LineRenderable extends StrokeRenderable {
	
	PPoint getVector();
	
}
