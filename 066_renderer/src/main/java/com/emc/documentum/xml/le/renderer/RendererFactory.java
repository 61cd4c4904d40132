package com.emc.documentum.xml.le.renderer;

import com.emc.documentum.xml.le.renderer.impl.PdfRendererImpl;

/**
 * Factory for <code>Renderer</code>s.
 * 
 */
public abstract class RendererFactory 
{
  /**
   * Creates a new instance of <code>RendererFactory</code>.
   * @return renderer factory
   */
  public static RendererFactory newInstance()
  {
    // RendererFactory is abstract and its constructor private, so this empty anonymous subclass is
    // the only way to get an instance.
    return new RendererFactory()
    {
    };
  }

  private RendererFactory() 
  {
  }

  /**
   * Creates a new Renderer for <code>PDF</code> output format. 
   * @return PDF renderer.
   */
  public Renderer newPdfRenderer() 
  {
    return new PdfRendererImpl();
  }
}
