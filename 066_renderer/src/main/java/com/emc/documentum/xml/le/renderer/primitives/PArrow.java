package com.emc.documentum.xml.le.renderer.primitives;

/**
 * A line that is to be drawn as an arrow.
 */
public class PArrow extends PLine {
   private static final long serialVersionUID = -1719671924487161813L;

   /**
    * Geometry comes entirely from PLine; only the type marks it as an arrow.
    */
   public PArrow(final PPoint p1, final PPoint p2) {
      super(p1, p2);
   }

   public PArrow(float x, float y, float x1, float y1) {
      super(x, y, x1, y1);
   }
}
