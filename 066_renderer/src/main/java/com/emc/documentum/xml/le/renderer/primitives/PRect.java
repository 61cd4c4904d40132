/*
 * Rectangle type for the renderer, built on Rectangle2D.Float.
 */
package com.emc.documentum.xml.le.renderer.primitives;

import java.awt.geom.Rectangle2D;

/**
 * A simple wrapper for <code>java.awt.geom.Rectangle2D.Float</code>
 * for consistency.
 */
public class PRect extends Rectangle2D.Float {
   private static final long serialVersionUID = -5617712175690931861L;

   public PRect(float x, float y, float width, float height) {
      super(x, y, width, height);
   }

   /**
    * The second point gives width and height, not a far corner: PRect(PPoint(1,2), PPoint(3,4))
    * spans x from 1 to 4 and y from 2 to 6.
    */
   public PRect(final PPoint p1, final PPoint p2) {
      super(p1.x, p1.y, p2.x, p2.y);
   }
}
