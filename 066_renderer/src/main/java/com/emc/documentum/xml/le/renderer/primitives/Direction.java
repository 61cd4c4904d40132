package com.emc.documentum.xml.le.renderer.primitives;

/** Used to define directions on the logical grid. */
public final class Direction { 
    /**
     * The private constructor keeps these four the only instances, so Grid compares them with ==.
     */
    private Direction() { /* only the constants below exist */ }

    public static final Direction LEFT = new Direction();
    public static final Direction RIGHT = new Direction();
    public static final Direction UP = new Direction();
    public static final Direction DOWN = new Direction();
}
