/*
 * Creates layouters for process graphs. The constructor is private, so newInstance returns an
 * anonymous subclass, and each newPagedLayouter call returns a new PagedProcessGraphLayouterImpl.
 */
package com.emc.documentum.xml.le.renderer.process.layout;

import com.emc.documentum.xml.le.renderer.process.layout.impl.PagedProcessGraphLayouterImpl;

public abstract class ProcessGraphLayouterFactory {
    private ProcessGraphLayouterFactory() {
    }

    public static ProcessGraphLayouterFactory newInstance() {
        return new ProcessGraphLayouterFactory() {
        };
    }

    public ProcessGraphLayouter newPagedLayouter() {
        return new PagedProcessGraphLayouterImpl();
    }
}
