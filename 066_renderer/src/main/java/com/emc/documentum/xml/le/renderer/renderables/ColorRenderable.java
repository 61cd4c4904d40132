package com.emc.documentum.xml.le.renderer.renderables;

import java.awt.Color;

/**
 * Base for renderables drawn in one color that can be changed after creation.
 */
public interface ColorRenderable extends Renderable {
	
	/**
	 * Returns the color in which this renderable is rendered.
	 * @return color of this renderable
	 */
	Color getColor();
	
	/**
	 * Sets the color in which this renderable should be rendered. 
	 * @param color color of this renderable
	 */
	void setColor(Color color);
		
}
