/*
 * Stroked and filled box holding paragraphs of PText at a fixed width, with adjustable padding,
 * alignment, indent and leading.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.primitives.PText;

import java.util.List;

public interface TextBoxRenderable extends StrokeRenderable, FillRenderable {
	
	/**
	 * Values for getAlignment and setAlignment; the interface itself does not reject other ints.
	 */
	public static final int ALIGNMENT_LEFT = 0;
	public static final int ALIGNMENT_CENTER = 1;
	public static final int ALIGNMENT_RIGHT = 2;
	public static final int ALIGNMENT_JUSTIFIED = 3;
	
	List<PText> getParagraphs();
	
	float getWidth();
	
	float getPadding();
	void setPadding(float padding);
	
	int getAlignment();
	void setAlignment(int alignment);
	
	float getIndent();
	void setIndent(float indent);
	
	float getLeading();
	void setLeading(float leading);
	
}
