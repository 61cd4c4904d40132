/*
 * Adds nothing beyond a color and the base renderable contract.
 */
package com.emc.documentum.xml.le.renderer.renderables;

public interface PointRenderable extends ColorRenderable {
	
}
