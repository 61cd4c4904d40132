/*
 * Point type for the renderer; the copy constructor reads the public x and y fields of the source
 * into a new point.
 */
package com.emc.documentum.xml.le.renderer.primitives;

import java.awt.geom.Point2D;

/** A wrapper for Point2D.Float. */
public class PPoint extends Point2D.Float {
   private static final long serialVersionUID = 4080143236435536543L;
   public static final PPoint ORIGIN = new PPoint(0, 0);

   public PPoint(float x, float y) {
      super(x, y);
   }

   public PPoint(final PPoint p) {
      super(p.x, p.y);
   }
}
