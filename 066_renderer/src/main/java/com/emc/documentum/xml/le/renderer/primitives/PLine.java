/*
 * Gives the renderer its own line type on top of Line2D.Float; PArrow builds on it.
 */
package com.emc.documentum.xml.le.renderer.primitives;

import java.awt.geom.Line2D;

/**
 * A simple wrapper for <code>java.awt.geom.Line2D.Float</code>
 * for consistency.
 */
public class PLine extends Line2D.Float {    
   private static final long serialVersionUID = 2108234384346428189L;

   public PLine(final PPoint p1, final PPoint p2) {
      super(p1, p2);
   }

   /**
    * The arguments are the start point (x, y) followed by the end point (x1, y1).
    */
   public PLine(float x, float y, float x1, float y1) {
      super(x, y, x1, y1);
   }
}
