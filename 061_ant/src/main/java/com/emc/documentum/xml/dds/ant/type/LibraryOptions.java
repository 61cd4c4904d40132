/*
 * Collects nested option elements and folds the enabled ones into the int flag mask that file sets
 * report as their library options.
 */
package com.emc.documentum.xml.dds.ant.type;

import java.util.Iterator;
import java.util.List;

public class LibraryOptions extends ListDataType {

    public static final String DOCUMENTS_DO_NOT_LOCK_WITH_PARENT = "documents-do-not-lock-with-parent";
    public static final String LOCK_WITH_PARENT = "lock-with-parent";
    public static final String CONCURRENT_LIBRARY = "concurrent-library";
    public static final String CONCURRENT_NAMEBASE = "concurrent-namebase";

    /**
     * Returned when no option element was given at all, unlike 0, which means options were given
     * but none added a bit.
     */
    public static final int NO_OPTIONS_SET = -1;


    public void addOption(Option option) {
        super.add(option);
    }

    public int getOptions() {
        return getOptionsAsInt();

    }

    // Combines the enabled options into a bit mask, or NO_OPTIONS_SET if none were given
    private int getOptionsAsInt() {
        List result = getList();
        // Only lock-with-parent and concurrent-library add bits, so both set true give 1 | 0x80 =
        // 0x81. Any other name or a false value adds nothing.
        if(result.size() > 0) {
            int options = 0;
            for (Iterator i = getList().iterator(); i.hasNext();) {
                Option option = (Option) i.next();
                String optionName=option.getName();
                if (option.isValue()) {
                    if (optionName.equals(LOCK_WITH_PARENT)) {
                        options |= 1;
                    } else if (optionName.equals(CONCURRENT_LIBRARY)) {
                        options |= 0x80;
                    }
                }
            }
            return options;

        }
        else return NO_OPTIONS_SET;
    }
}
