/*
 * Creates renderable shapes and text boxes; each method hands its arguments unchanged to the
 * matching implementation class and returns it typed as the interface. Most shapes come in two
 * overloads: one with geometry only, and one that also sets stroke color, stroke width and, for
 * closed shapes, fill color. Text boxes take either a list of paragraphs or a single PText,
 * optionally with full layout settings.
 */
package com.emc.documentum.xml.le.renderer.renderables;

import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.renderables.impl.ArrowRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.CircleRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.ComposedRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.LineRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.PointRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.PolygonRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.RectRenderableImpl;
import com.emc.documentum.xml.le.renderer.renderables.impl.TextBoxRenderableImpl;

import java.awt.Color;
import java.util.List;

public abstract class RenderableFactory {
	
	/**
	 * Because the class is abstract and its constructor private, only the anonymous subclass in
	 * newInstance can create instances.
	 */
	private RenderableFactory() {
		
	}
	
	public static RenderableFactory newInstance() {
		// Each call returns a new factory object, which holds no fields.
		return new RenderableFactory(){};
	}
	
	/**
	 * The arrow head size is passed on together with the shaft vector, stroke color and width.
	 */
	public ArrowRenderable newArrowRenderable(PPoint vector, Color strokeColor, float strokeWidth, float arrowHeadSize) {
		return new ArrowRenderableImpl(vector, strokeColor, strokeWidth, arrowHeadSize);
	}
	
	public ArrowRenderable newArrowRenderable(PPoint vector, float arrowHeadSize) {
		return new ArrowRenderableImpl(vector, arrowHeadSize);
	}
	
	public CircleRenderable newCircleRenderable(float radius) {
		return new CircleRenderableImpl(radius);
	}
	
	public CircleRenderable newCircleRenderable(float radius, Color strokeColor, float strokeWidth, Color fillColor) {
		return new CircleRenderableImpl(radius, strokeColor, strokeWidth, fillColor);
	}
	
	public ComposedRenderable newComposedRenderable() {
		return new ComposedRenderableImpl();
	}
		
	public LineRenderable newLineRenderable(PPoint vector) {
		return new LineRenderableImpl(vector);
	}
	public LineRenderable newLineRenderable(PPoint vector, Color strokeColor, float strokeWidth) {
		return new LineRenderableImpl(vector, strokeColor, strokeWidth);
	}
	
	public PointRenderable newPointRenderable() {
		return new PointRenderableImpl();
	}
	
	public PointRenderable newPointRenderable(Color color) {
		return new PointRenderableImpl(color);
	}
	
	/**
	 * The points list is passed on as given; this factory neither copies nor checks it.
	 */
	public PolygonRenderable newPolygonRenderable(List<PPoint> points) {
		return new PolygonRenderableImpl(points);
	}
	
	public PolygonRenderable newPolygonRenderable(List<PPoint> points, Color strokeColor, float strokeWidth, Color fillColor) {
		return new PolygonRenderableImpl(points, strokeColor, strokeWidth, fillColor);
	}
	
	
	/**
	 * Rectangles, like lines, are sized by a single vector.
	 */
	public RectRenderable newRectRenderable(PPoint vector) {
		return new RectRenderableImpl(vector);
	}
	
	public RectRenderable newRectRenderable(PPoint vector, Color strokeColor, float strokeWidth, Color fillColor) {
		return new RectRenderableImpl(vector, strokeColor, strokeWidth, fillColor);
	}
	
	/**
	 * Use this overload for several paragraphs and the PText one for a single paragraph; both take
	 * a fixed width.
	 */
	public TextBoxRenderable newTextBoxRenderable(List<PText> paragraphs, float width) {
		return new TextBoxRenderableImpl(paragraphs, width);
	}
	
	public TextBoxRenderable newTextBoxRenderable(PText text, float width) {
		return new TextBoxRenderableImpl(text, width);
	}
	
	/**
	 * Alignment is passed through unchecked; TextBoxRenderable declares left, center, right and
	 * justified values for it.
	 */
	public TextBoxRenderable newTextBoxRenderable(List<PText> paragraphs, float width, 
			float padding, int alignment, float indent, float leading, Color color, float strokeWidth, Color fillColor) {
		return new TextBoxRenderableImpl(paragraphs, width, padding, alignment, indent, leading, 
				color, strokeWidth, fillColor);
	}
	
	public TextBoxRenderable newTextBoxRenderable(PText text, float width, float padding, 
			int alignment, float indent, float leading, Color color, float strokeWidth, Color fillColor) {
		return new TextBoxRenderableImpl(text, width, padding, alignment, indent, leading, 
				color, strokeWidth, fillColor);
	}
	
	
}
