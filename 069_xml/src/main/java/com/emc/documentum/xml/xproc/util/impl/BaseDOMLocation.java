/*
 * Holds the href and path of a Location as mutable CharSequence fields with plain accessors; being
 * abstract, it is instantiated only through subclasses.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.Location;

abstract class BaseDOMLocation implements Location {

    private CharSequence href;
    private CharSequence path;
    
    public CharSequence getHref() {
        return href;
    }
    public void setHref(CharSequence href) {
        this.href = href;
    }
    public CharSequence getPath() {
        return path;
    }
    public void setPath(CharSequence path) {
        this.path = path;
    }
    
}
