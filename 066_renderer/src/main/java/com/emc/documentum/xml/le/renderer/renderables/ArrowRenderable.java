package com.emc.documentum.xml.le.renderer.renderables;

/**
 * A line that also draws a head. Head size is independent of stroke width.
 */
public interface ArrowRenderable extends LineRenderable {
	
	/**
	 * Returns the size of the arrow head.
	 * @return arrow head size
	 */
	float getArrowHeadSize();
	
	
}
