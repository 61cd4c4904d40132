package com.emc.documentum.xml.le.renderer.primitives;

import java.awt.Color;

/**
 * Defines font access to the logical engine in terms of color, family, size and style
 * of the font. Each specific renderer will need to convert to its own font representation.
 */
public class PFont {
    public static final int FAMILY_COURIER = 0;
    public static final int FAMILY_HELVETICA = 1;
    public static final int FAMILY_TIMES_ROMAN = 2;
    public static final int FAMILY_SYMBOL = 3;
    public static final int FAMILY_ZAPFDINGBATS = 4;

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    /**
     * Styles are bit flags to combine with |, e.g. STYLE_BOLD | STYLE_ITALIC gives 3; families are
     * plain indices.
     */
    public static final int STYLE_UNDERLINE = 4;
    public static final int STYLE_STRIKETHRU = 8;

    public static final int DEFAULT_FAMILY = FAMILY_TIMES_ROMAN;
    public static final int DEFAULT_SIZE = 12;
    public static final int DEFAULT_STYLE = STYLE_NORMAL;
    public static final Color DEFAULT_COLOR = Color.BLACK;

    private int family = DEFAULT_FAMILY;
    private float size = DEFAULT_SIZE;
    private int style = DEFAULT_STYLE;
    private Color color = DEFAULT_COLOR;

    private PFont(final PFont f) {
        // Color is immutable, so sharing the reference still gives a copy independent under the
        // setters.
        this(f.getFamily(), f.getSize(), f.getStyle(), f.getColor());
    }

    public PFont(final int family, final float size, final int style, 
                 final Color color) {

        // Each constructor delegates to the one with one argument fewer and sets one more field;
        // the one-argument form resets the rest to defaults.
        this(family, size, style);
        this.color = color;
    }

    public PFont(final int family) {
        // Values are not range-checked; an unknown family or style is stored as given.
        this.family = family;
        this.color = DEFAULT_COLOR;
        this.size = DEFAULT_SIZE;
        this.style = DEFAULT_STYLE;
    }

    public PFont(final int family, final float size) {
        this(family);
        this.size = size;
    }

    public PFont(final int family, final float size, final int style) {
        this(family, size);
        this.style = style;
    }

    private PFont() { 
        // Creates a font with the default settings; see defaultFont()
    }

    /** Retrieves the color of the text. */
    public Color getColor() {
        return color;
    }

    /** Retrieves the font family (list above). */
    public int getFamily() {
        return family;
    }

    /** Retrieves the font size. */
    public float getSize() {
        return size;
    }

    /** Retrieves the style of the font in the form of bitmask (list above). */
    public int getStyle() {
        return style;
    }

    /** Sets the color of the text. */
    public void setColor(final Color c) {
        this.color = c;
    }

    /** Sets the font family. */
    public void setFamily(final int family) {
        this.family = family;
    }

    /** Sets the font size. */
    public void setSize(float size) {
        this.size = size;
    }

    /** Sets the style of the font in the form of a bitmask. */
    public void setStyle(final int style) {
        this.style = style;
    }

    public static PFont defaultFont() {
        // A fresh instance each call, since PFont is mutable and callers may change it.
        return new PFont();
    }

    /** Returns a copy of this instance. */
    public PFont copy() {
        return new PFont(this);
    }
}
