package com.emc.documentum.rest.config;

import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides the configuration information about the pagination APIs.
 * To use a new setting, the entry must be added in file rest-api-paging-config.properties.
 */
public enum PagingConfig {

    INSTANCE;

    private static final int DEFAULT_MAX_VALUE = 1000;

    private Map<String, Integer> customMaxSizes = new HashMap<String, Integer>();

    private int globalMaxSize = DEFAULT_MAX_VALUE;

    private final Log logger = LogFactory.getLog(PagingConfig.class);

    PagingConfig() {
        // The paging properties file must be registered before refresh() reads
        // rest.paging.max.size.
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-paging-config.properties");
        refresh();
    }

    /*
     * Reloads the global and custom max page sizes from the configured properties.
     */
    synchronized final void refresh() {
        // Clearing first means a resource removed from the property loses its custom size on
        // reload. globalMaxSize is not reset here, so it keeps its old value if the new property
        // has only resource:size entries.
        customMaxSizes.clear();

        String[] keyValue = keyAndValue();

        resolveGlobalMaxSize(keyValue);
        resolveCustomMaxSizes(keyValue);
    }

    /**
     * Gets the default number of items per page to use if not specified in a request; defaults to 100.
     *
     * @return the default number of items per page.
     */
    public int defaultItemsPerPage() {
        // This is read from the environment on every call, so refresh() does not affect it.
        return AppEnvironment.INSTANCE.get("rest.paging.default.size", Integer.class, 100);
    }

    /**
     * @return returns the maximum value for page size
     */
    public int maxAllowedPageSize() {
        return globalMaxSize;
    }

    /**
     * @param resourceName
     * @return the max page size for a resource definitions.
     */
    public int getCustomMaxSize(String resourceName) {
        // A resource with no custom entry uses the global maximum.
        return customMaxSizes.containsKey(resourceName) ? customMaxSizes.get(resourceName) : maxAllowedPageSize();
    }

    /**
     * Set the global max page size based on the max sizes info. The value will be set to the first item
     * that has no resource name before a colon.
     *
     * @param maxSizesInfos
     */
    private void resolveGlobalMaxSize(String[] maxSizesInfos) {
        try {
            for (String info : maxSizesInfos) {
                // The limit of 2 splits only at the first colon, so "a:b:5" gives ["a", "b:5"]. An
                // entry with no colon is the global size, and the first such entry wins: "500,
                // documents:200" gives a global size of 500.
                String[] infos = info.split("\\s*:\\s*", 2);
                if (infos.length == 1) {
                    globalMaxSize = Integer.parseInt(infos[0]);
                    return;
                }
            }
        } catch (NumberFormatException nfe) {
            //This will allow it to fail fast.
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INVALID_CONFIG_CAN_NOT_PARSE",
                                                                          "rest.paging.max.size"));
        }
    }

    /**
     * Set the custom max page sizes based on the max sizes info.
     *
     * @param maxSizesInfos
     */
    private void resolveCustomMaxSizes(String[] maxSizesInfos) {
        try {
            for (String info : maxSizesInfos) {
                String[] infos = info.split("\\s*:\\s*", 2);
                if (infos.length == 2) {
                    int customSize = Integer.parseInt(infos[1]);
                    // A negative custom size falls back to DEFAULT_MAX_VALUE (1000), not to the
                    // global size. Zero is kept as given.
                    if (customSize < 0) {
                        //Set back to default
                        customSize = DEFAULT_MAX_VALUE;
                        LogHelper.trace(logger,
                                        "The custom max size of %s is set to be negative value. Default max size is set instead.",
                                        infos[0]);
                    }
                    // If a resource name repeats, the later entry overwrites the earlier one.
                    customMaxSizes.put(infos[0], customSize);
                }
            }
        } catch (NumberFormatException nfe) {
            //This will allow it to fail fast.
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INVALID_CONFIG_CAN_NOT_PARSE",
                                                                          "rest.paging.max.size"));
        }
    }

    /**
     * Get the splitted max sizes info based on the property file. Set global max size if no info found.
     *
     * @return the splitted max sizes info
     */
    private String[] keyAndValue() {
        String maxSizesInfo = AppEnvironment.INSTANCE.get("rest.paging.max.size", String.class);
        if (Strings.isNullOrEmpty(maxSizesInfo)) {
            // A missing or empty property resets the global size to 1000 and leaves no custom
            // sizes.
            globalMaxSize = DEFAULT_MAX_VALUE;
            return new String[0];
        }
        // Whitespace around commas is dropped. A limit of 0 also drops trailing empty entries, so
        // "500," gives ["500"].
        return maxSizesInfo.split("\\s*,\\s*", 0);
    }
}
