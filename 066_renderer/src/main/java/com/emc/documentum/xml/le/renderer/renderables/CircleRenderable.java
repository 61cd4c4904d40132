/*
 * Round renderable sized by a radius, with fill color, stroke color and stroke width.
 */
package com.emc.documentum.xml.le.renderer.renderables;

public interface CircleRenderable extends FillRenderable, StrokeRenderable {
	
	float getRadius();
	
}
