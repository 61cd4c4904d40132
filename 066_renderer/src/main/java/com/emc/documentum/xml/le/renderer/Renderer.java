package com.emc.documentum.xml.le.renderer;

import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.layout.LayoutPackage;
import com.emc.documentum.xml.le.renderer.renderables.ArrowRenderable;
import com.emc.documentum.xml.le.renderer.renderables.CircleRenderable;
import com.emc.documentum.xml.le.renderer.renderables.LineRenderable;
import com.emc.documentum.xml.le.renderer.renderables.PointRenderable;
import com.emc.documentum.xml.le.renderer.renderables.PolygonRenderable;
import com.emc.documentum.xml.le.renderer.renderables.RectRenderable;
import com.emc.documentum.xml.le.renderer.renderables.TextBoxRenderable;

import java.io.OutputStream;

/**
 * <p>
 * The <code>Renderer</code> is responsible for rendering a layout package to 
 * given output stream. The renderer provides methods for rendering individual 
 * renderables as well for rendering entire <code>LayoutPackage</code>. 
 * </p>
 */
public interface Renderer
{
  /**
   * Renders a layout package.
   * 
   * @param layoutPackage layout package to render, not <code>null</code>.
   * @param os output stream for rendering the package, not <code>null</code>.
   * @throws RenderException in case of trouble during rendering
   */
  public void render (LayoutPackage layoutPackage, OutputStream os) 
    throws RenderException;

  /**
   * Renders a layout package.
   * 
   * @param layoutPackage layout package to render, not <code>null</code>.
   * @param outputMetadata additional metadata required by renderer. 
   * Not <code>null</code>.
   * @param os output stream for rendering the package, not <code>null</code>.
   * @throws RenderException in case of trouble during rendering
   */
  void render(
    LayoutPackage layoutPackage,
    OutputMetadata outputMetadata,
    OutputStream os)
  throws RenderException;

  /**
   * Renders a point.
   * 
   * @param renderable point 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderPoint(PointRenderable renderable) 
    throws RenderException;

  /**
   * Renders a line.
   * 
   * @param renderable line 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderLine(LineRenderable renderable) 
    throws RenderException;

  /**
   * Renders an arrow.
   * 
   * @param renderable arrow 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderArrow(ArrowRenderable renderable) 
    throws RenderException;

  /**
   * Renders a circle.
   * 
   * @param renderable circle 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderCircle(CircleRenderable renderable) 
    throws RenderException;

  /**
   * Renders a rectangle.
   * 
   * @param renderable rectangle 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderRect(RectRenderable renderable) 
    throws RenderException;

  /**
   * Renders an arbitrary polygon.
   * 
   * @param renderable polygon 
   * @throws RenderException in case of trouble during rendering
   */
  public void renderPolygon(PolygonRenderable renderable) 
    throws RenderException;

  /**
   * Renders a text box.
   * 
   * @param renderable text box
   * @throws RenderException in case of trouble during rendering
   */
  public void renderTextBox(TextBoxRenderable renderable) 
    throws RenderException;

  /**
   * Returns the height of a text box. Text can exceed width of the bounding 
   * rectangle and hence can be broken into multiple lines. The height is
   * then a product of number of lines and the size of the font. 
   * 
   * @param renderable text box
   * @return height of the text box
   * @throws RenderException in case of trouble computing text box height
   */
  public float getTextBoxHeight(TextBoxRenderable renderable) 
    throws RenderException;

  /**
   * Translates document-specific value to Renderer logical units. 
   * 
   * @param value document-specific value
   * @return Logical units equivalent. 
   */
  public float toLogicalUnits(float value);
}
