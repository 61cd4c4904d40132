package com.emc.documentum.xml.le.renderer.renderables;

/**
 * Adds a settable outline width to the color inherited from ColorRenderable.
 */
public interface StrokeRenderable extends ColorRenderable {
	
	/**
	 * Retrieves the stroke width.
	 * @return stroke width.
	 */
	float getStrokeWidth();
	
	/**
	 * Sets the stroke width.
	 * @param strokeWidth stroke width
	 */
	void setStrokeWidth(float strokeWidth);
	
}
