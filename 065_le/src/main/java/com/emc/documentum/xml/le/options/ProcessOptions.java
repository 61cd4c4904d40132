/*
 * Holds a set of boolean processing flags keyed by string, accepting only the four schema-version
 * options registered in the static set and rejecting any other name. The four version options are
 * mutually exclusive: turning one on first stores false for all four and then stores true for the
 * chosen one, so at most one is ever true. Switching an option off removes its entry instead, and
 * a missing entry reads as false. defaultOptions() starts with the 3.0 option enabled, while the
 * public constructor starts empty.
 */
package com.emc.documentum.xml.le.options;

import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Process options.
 */
public final class ProcessOptions {
    public static final String S1000D_VERSION_2_2 = "option://www.s1000d.org/S1000D_2-2/xml_schema/dm/processSchema.xsd";

    public static final String S1000D_VERSION_2_2_1 = "option://www.s1000d.org/S1000D_2-2-1/xml_schema/dm/processSchema.xsd";

    public static final String S1000D_VERSION_2_3 = "option://www.s1000d.org/S1000D_2-3/xml_schema_master/dm/processSchema.xsd";

    public static final String S1000D_VERSION_3_0 = "option://www.s1000d.org/S1000D_3-0/xml_schema_master/dm/processSchema.xsd";

    /**
     * Filled once in the static block; checkOptionValid looks names up here, so a new option has
     * to be added both as a constant and to this set before it can be read or set.
     */
    private static final Set<String> SUPPORTED_OPTIONS;

    static {
        SUPPORTED_OPTIONS = CollectionUtil.set();
        SUPPORTED_OPTIONS.add(S1000D_VERSION_2_2);
        SUPPORTED_OPTIONS.add(S1000D_VERSION_2_2_1);
        SUPPORTED_OPTIONS.add(S1000D_VERSION_2_3);
        SUPPORTED_OPTIONS.add(S1000D_VERSION_3_0);
    }

    private final Map<String, Boolean> options = CollectionUtil.map();

    public static ProcessOptions defaultOptions() {
        return new ProcessOptions(true);
    }

    public ProcessOptions() {
        this(false);
    }

    private ProcessOptions(boolean setDefault) {
        if (setDefault) {
            setDefaultOptions();
        }
    }

    private void setDefaultOptions() {
        this.setOptionInternal(S1000D_VERSION_3_0, true);
    }

    public Collection<String> getOptions() {
        // Keys stored as false by the exclusivity step are included, so after enabling one version
        // all four version names appear here.
        return CollectionUtil.immutableSet(this.options.keySet());
    }

    public boolean getOption(String option) throws ProcessException {
        this.checkOptionValid(option);
        Boolean value = this.options.get(option);
        if (value == null) {
            return false;
        }
        return value.booleanValue();
    }

    public void setOption(String option, boolean value) throws ProcessException {
        this.checkOptionValid(option);
        if (value) {
            this.setOptionInternal(option, value);
        } else {
            this.options.remove(option);
        }
    }

    private void checkOptionValid(String option) throws ProcessException {
        if (option == null) {
            throw new ProcessException(ProcessException.IS_NULL, "option");
        }
        if (!SUPPORTED_OPTIONS.contains(option)) {
            throw new ProcessException(ProcessException.OPTION_NOT_SUPPORTED, option);
        }
    }

    private void setOptionInternal(String option, boolean value) {
        if (value) {
            this.disableExclusiveOptions(option);
        }
        this.options.put(option, value);
    }

    private void disableExclusiveOptions(String option) {
        // Every currently supported option is one of these four, so in practice enabling any
        // option clears all four versions before setOptionInternal stores true for the chosen one.
        if (S1000D_VERSION_2_2.equals(option) || S1000D_VERSION_2_2_1.equals(option)
            || S1000D_VERSION_2_3.equals(option) || S1000D_VERSION_3_0.equals(option)) {
            this.options.put(S1000D_VERSION_2_2, false);
            this.options.put(S1000D_VERSION_2_2_1, false);
            this.options.put(S1000D_VERSION_2_3, false);
            this.options.put(S1000D_VERSION_3_0, false);
        }
    }
}
