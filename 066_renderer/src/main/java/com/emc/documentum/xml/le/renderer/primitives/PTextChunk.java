/*
 * Pairs one run of text with the font it is drawn in; both are fixed at construction.
 */
package com.emc.documentum.xml.le.renderer.primitives;

/**
 * A chunk of text to be rendered.
 */
public class PTextChunk {
    private final PFont font;
    private final String text;

    public PTextChunk(String text, PFont font) {
        this.text = text;
        this.font = font;
    }

    /**
     * Each call gets its own new default font, so changing one chunk's font leaves other chunks
     * unaffected.
     */
    public PTextChunk(String text) {
        this(text, PFont.defaultFont());
    }

    public PFont getFont() {
        return font;
    }

    public String getText() {
        return text;
    }
}
