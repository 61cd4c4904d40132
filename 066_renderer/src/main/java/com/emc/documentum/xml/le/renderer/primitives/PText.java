/*
 * Builds a text block from an ordered list of styled chunks plus a leading value; every
 * constructor first runs the no-argument one, which starts an empty list and sets leading to
 * DEFAULT_LEADING, then replaces or appends to it.
 */
package com.emc.documentum.xml.le.renderer.primitives;

import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * A composite representation of a text block to be rendered.
 */
public class PText {
    /**
     * Leading used by every constructor that is given no leading argument.
     */
    public static final float DEFAULT_LEADING = -1.0F;
    
    private List<PTextChunk> chunks;
    private float leading;

    /**
     * The given list replaces the empty one and is stored as given, so addTextChunk later appends
     * to the caller's list.
     */
    public PText(final List<PTextChunk> textChunks) {
        this();
        this.chunks = textChunks;
    }

    public PText(final PTextChunk textChunk) {
        this();
        this.chunks.add(textChunk);
    }

    public PText() {
        this.chunks = CollectionUtil.list();
        this.leading = DEFAULT_LEADING;
    }

    public PText(final List<PTextChunk> textChunks, float leading) {
        this(textChunks);
        this.leading = leading;
    }

    public PText(final PTextChunk textChunk, float leading) {
        this(textChunk);
        this.leading = leading;
    }

    public PText(float leading) {
        this();
        this.leading = leading;
    }

    public void addTextChunk(final PTextChunk textChunk) {
        this.chunks.add(textChunk);
    }

    /**
     * Callers get a wrapper from CollectionUtil.immutableList; new chunks go in through
     * addTextChunk.
     */
    public List<PTextChunk> getTextChunks() {
        return CollectionUtil.immutableList(this.chunks);
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }
}
