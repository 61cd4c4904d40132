/*
 * Holds a list of cached objects together with a timestamp and an offset.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheValue {
    List<Object> cache = new ArrayList<Object>();
    /**
     * Defaults to the construction time; the constructor taking a list and a Date overrides it,
     * and the list-only constructor keeps it.
     */
    Date time = new Date();
    int offset = 0;

    public CacheValue() {
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getObjects.
     */
    public CacheValue(List<Object> cache) {
        this.cache = cache;
    }

    public CacheValue(List<Object> cache, Date time) {
        this.cache = cache;
        this.time = time;
    }

    public List<Object> getObjects() {
        return cache;
    }

    public void setCache(List<Object> cache) {
        this.cache = cache;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
