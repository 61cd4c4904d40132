/*
 * Holds a fixed set of options for walking a virtual document, built only through the nested
 * Builder. Each builder setter takes a boxed value and ignores null, so an absent request
 * parameter leaves the default in place. build then copies the four builder fields into final
 * fields, and the result has no setters.
 */
package com.emc.documentum.rest.dfc.util;

/**
 * How a virtual document is walked: whether its children are included, by which binding label,
 * whether broken bindings are included, and to what depth.
 */
public class VirtualDocumentOptions {
    private final boolean includeChildren;
    private final boolean includeBroken;
    private final String bindingLabel;
    private final int depth;

    /**
     * Private, so instances come only from Builder.build; later calls on the same builder do not
     * change an options object that is already built.
     */
    private VirtualDocumentOptions(Builder builder) {
        this.includeChildren = builder.includeChildren;
        this.includeBroken = builder.includeBroken;
        this.bindingLabel = builder.bindingLabel;
        this.depth = builder.depth;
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

    public int getDepth() {
        return depth;
    }

    /**
     * Defaults: no children, label CURRENT, no broken bindings, depth 1. Null values keep the
     * defaults.
     */
    public static class Builder {
        private boolean includeChildren;
        private boolean includeBroken;
        private String bindingLabel = "CURRENT";
        /**
         * depth is not range-checked anywhere here, so zero or negative values pass through to
         * getDepth unchanged.
         */
        private int depth = 1;

        /**
         * Unboxing happens only after the null check, so passing null cannot throw a
         * NullPointerException; the same holds for the other setters.
         */
        public Builder includeChildren(Boolean includeChildren) {
            if (includeChildren != null) {
                this.includeChildren = includeChildren;
            }
            return this;
        }

        public Builder includeBroken(Boolean includeBroken) {
            if (includeBroken != null) {
                this.includeBroken = includeBroken;
            }
            return this;
        }

        public Builder bindingLabel(String bindingLabel) {
            if (bindingLabel != null) {
                this.bindingLabel = bindingLabel;
            }
            return this;
        }

        public Builder depth(Integer depth) {
            if (depth != null) {
                this.depth = depth;
            }
            return this;
        }

        public VirtualDocumentOptions build() {
            return new VirtualDocumentOptions(this);
        }
    }
}
