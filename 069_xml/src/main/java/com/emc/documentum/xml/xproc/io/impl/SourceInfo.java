package com.emc.documentum.xml.xproc.io.impl;

import com.emc.documentum.xml.xproc.io.Source;

/**
 * A resolved {@link Source} together with the content type of the resource.
 */
public interface SourceInfo {
    /**
     * The resolved source; ResolverImpl never hands out a SourceInfo whose source is null.
     */
    Source getSource();

    /**
     * May be null, for example when the resolving handler has no metadata support.
     */
    String getContentType();
}
