/*
 * Carries one piece of content as a javax.activation DataSource, along with its format, size,
 * charset and modifier, in a plain mutable bean whose setters store values without any checks.
 */
package com.emc.documentum.rest.model;

import javax.activation.DataSource;

public class ContentDataSource {
    private String     format;
    private DataSource data;
    /**
     * Boxed Long, so the size stays null until setSize is called.
     */
    private Long       size;
    private String     charset;
    private String     modifier;

    public ContentDataSource() {
    }

    /**
     * Sets only the data; format, size, charset and modifier stay null.
     */
    public ContentDataSource(DataSource data) {
        this.data = data;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public DataSource getData() {
        return data;
    }

    public void setData(DataSource data) {
        this.data = data;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }
}
