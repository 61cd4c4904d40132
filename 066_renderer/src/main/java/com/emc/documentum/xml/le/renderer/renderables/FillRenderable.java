package com.emc.documentum.xml.le.renderer.renderables;

import java.awt.Color;

/**
 * Adds an interior color. It does not extend ColorRenderable, so it is separate from the stroke
 * color.
 */
public interface FillRenderable extends Renderable {
	
	/**
	 * Returns the fill color of this renderable.
	 * @return fill color
	 */
	Color getFillColor();
	
	/**
	 * Sets the fill color of this object.
	 * @param fillColor fill color
	 */
	void setFillColor(Color fillColor);
	
}
