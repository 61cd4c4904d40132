/*
 * Filled, stroked shape defined by an ordered list of vertex points.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;

import java.util.List;

public interface PolygonRenderable extends FillRenderable, StrokeRenderable {
	
	List<PPoint> getPoints();
	
}
