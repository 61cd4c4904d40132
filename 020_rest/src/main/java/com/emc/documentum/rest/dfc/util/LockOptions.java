package com.emc.documentum.rest.dfc.util;

/**
 * Options of a check-out (lock) or cancel check-out: for a virtual document, whether its children
 * are locked too (by binding label, with or without broken bindings); whether another user's lock
 * may be broken; and, for a check-out that asks for a distributed content write, the format and
 * length of the new content, the network location, whether the write is asynchronous and the
 * base of the completion URI.
 */
public class LockOptions {
    private final boolean includeChildren;
    private final boolean includeBroken;
    private final String bindingLabel;
    private final boolean force;
    private final boolean requestingDcWrite;
    private final String format;
    private final long contentLength;
    private final String networkLocation;
    private final boolean async;
    private final String completeUriBase;

    public LockOptions(boolean includeChildren, boolean includeBroken, String bindingLabel) {
        this(includeChildren, includeBroken, bindingLabel, false);
    }

    public LockOptions(boolean includeChildren, boolean includeBroken, String bindingLabel, boolean force) {
        this.includeChildren = includeChildren;
        this.includeBroken = includeBroken;
        this.bindingLabel = bindingLabel;
        this.force = force;
        this.requestingDcWrite = false;
        this.format = null;
        this.contentLength = -1;
        this.networkLocation = null;
        this.async = false;
        this.completeUriBase = null;
    }

    public LockOptions(String format, long contentLength, String networkLocation, boolean async, String completeUriBase) {
        this.includeChildren = false;
        this.includeBroken = false;
        this.bindingLabel = null;
        this.force = false;
        this.requestingDcWrite = true;
        this.format = format;
        this.contentLength = contentLength;
        this.networkLocation = networkLocation;
        this.async = async;
        this.completeUriBase = completeUriBase;
    }

    public boolean isIncludeChildren() {
        return includeChildren;
    }

    public boolean isIncludeBroken() {
        return includeBroken;
    }

    public String getBindingLabel() {
        return bindingLabel;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isRequestingDcWrite() {
        return requestingDcWrite;
    }

    public String getFormat() {
        return format;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getNetworkLocation() {
        return networkLocation;
    }

    public boolean isAsync() {
        return async;
    }

    public String getCompleteUriBase() {
        return completeUriBase;
    }
}
