/*
 * Rectangle given by a vector, like a line, with an added fill color.
 */
package com.emc.documentum.xml.le.renderer.renderables;

public interface RectRenderable extends LineRenderable, FillRenderable {
		
}
