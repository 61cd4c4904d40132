package com.emc.documentum.rest.model;

import javax.activation.DataSource;

/**
 * Pairs one content stream with its format name; both stay null until set.
 */
public class ContentDataSource {
    private String     format;
    private DataSource data;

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

}
