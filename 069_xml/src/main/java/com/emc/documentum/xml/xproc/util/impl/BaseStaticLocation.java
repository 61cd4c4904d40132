/*
 * Holds a document position as four independently settable properties. The Integer fields let
 * line, column and offset stay null when unknown, and nothing checks their ranges or how they
 * relate.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.Location;

/**
 * A place in a document: its URI, and line, column and character offset where known.
 */
abstract class BaseStaticLocation implements Location {

    private String href;
    /**
     * Null means unknown. Each getter returns whatever was last set, null included.
     */
    private Integer line;
    private Integer column;
    private Integer offset;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Integer getLine() {
        return line;
    }

    public void setLine(Integer line) {
        this.line = line;
    }

    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }
}
