package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.version.ResourceVersion;
import com.emc.documentum.rest.config.version.ResourceVersionConfig;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Table;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.stereotype.Controller;

/**
 * Tracks the versions of REST controllers and excludes the controllers
 * that are incompatible with the runtime version.
 */
public enum ResourceVersionManager {

    /**
     * Single shared instance; state accumulates over every scanned controller.
     */
    INSTANCE;

    /**
     * Legacy compatibility version values.
     */
    @Deprecated
    public enum Version {
        /**
         * For example, "7.1" maps to SEVEN_DOT_ONE.
         */
        NA("NA"), SEVEN_DOT_ONE("7.1"), CURRENT("CURRENT");

        private final String version;

        private Version(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public static Version getVersion(String versionStr) {
            for (Version v : Version.values()) {
                // Matching ignores case, and a null input never matches.
                if (v.getVersion().equalsIgnoreCase(versionStr)) {
                    return v;
                }
            }

            LogHelper.infoWithCode(LOGGER, "L_INVALID_COMPATIBILITY_MODE_VERSION_ENUMERATION",
                    versionStr, "rest-api-runtime.properties", "rest.api.compatibility.version");
            // Unknown values fall back to CURRENT after logging.
            return Version.CURRENT;
        }

    }

    private static final String HEADER_VERSION = "header version";
    private static final String HEADER_ACTIVE = "header active";
    private static final String HEADER_RESOURCE_NAME = "header resource";
    private static final Log LOGGER = LogFactory.getLog(ResourceVersionManager.class);

    private Table<String, String, Object> resourceVersionTable = HashBasedTable.create();
    /**
     * One resource name can map to several controller classes. A repeated name/class pair is
     * stored once.
     */
    private Multimap<String, String> nameToControllers = HashMultimap.create();

    /**
     * Excludes resource controllers from being loaded when the controller version is later than the REST API runtime releaseVersion.
     *
     * @param metadataReader controller class description
     * @return {@code true} if the controller has the version later than REST API runtime release version.
     */
    public boolean excludeIncompatibleResource(MetadataReader metadataReader) {
        String controllerName = metadataReader.getClassMetadata().getClassName();
        try {
            // Class.forName also initializes the controller class.
            Class controller = Class.forName(controllerName);
            ResourceVersion configVersionAnnotation = AnnotationUtils.findAnnotation(controller, ResourceVersion.class);
            com.emc.documentum.rest.view.annotation.ResourceVersion versionAnnotation = AnnotationUtils.findAnnotation(controller, com.emc.documentum.rest.view.annotation.ResourceVersion.class);

            // Without either version annotation the controller version stays empty.
            String controllerVersion = "";
            boolean effectFromThisVersion = false;
            // The config annotation takes precedence. effectAnyLaterVersion is read only from the
            // config annotation.
            if (configVersionAnnotation != null) {
                controllerVersion = configVersionAnnotation.value().getVersion();
                effectFromThisVersion = configVersionAnnotation.effectAnyLaterVersion();
            } else if (versionAnnotation != null) {
                controllerVersion = versionAnnotation.value().getVersion();
            }

            // NA for resource without version annotation, will not effect by REST Version configuration.
            if (controllerVersion.isEmpty()) {
                // Unversioned controllers are always kept and never recorded, so they are missing
                // from printCompatibleControllerInfo.
                return false;
            }

            String resourceName = AnnotationUtils.findAnnotation(controller, Controller.class).value();
            boolean excluded = !ResourceVersionConfig.INSTANCE.noLaterThan(controllerVersion);
            // if the resource controller has been marked with effect on later version, we revert the comparison result
            if (effectFromThisVersion) { excluded = !excluded; }
            nameToControllers.put(resourceName, controllerName);
            resourceVersionTable.put(controllerName, HEADER_RESOURCE_NAME, resourceName);
            resourceVersionTable.put(controllerName, HEADER_VERSION, controllerVersion);
            // ACTIVE stores the inverse of the returned value.
            resourceVersionTable.put(controllerName, HEADER_ACTIVE, !excluded);
            return excluded;
        } catch (ClassNotFoundException e) {
            LogHelper.infoWithCode(LOGGER, e, "L_FAILED_LOAD_CONTROLLER", controllerName);
            // A class that cannot be loaded is excluded.
            return true;
        }
    }


    /**
     * Formats the name, version and activity of all versioned controllers as a table.
     */
    public String printCompatibleControllerInfo() {
        StringBuilder sb = new StringBuilder();

        String head = String.format("+ -- %-25s -- %-8s -- %-8s -- %-70s -- +%n\r", "NAME --", "VERSION ", "ACTIVE ", "CONTROLLER --");

        sb.append(
            MessageBundle.INSTANCE.get(
                "L_CONTROLLER_COMPATIBILITY_INFO_PRINT_START",
                ResourceVersionConfig.INSTANCE.getRuntimeVersion()));

        sb.append(head);
        // Distinct resource names in sorted order; the controllers under each name follow
        // HashMultimap order.
        Set<Object> sortedResourceName = new TreeSet<Object>(resourceVersionTable.column(HEADER_RESOURCE_NAME).values());
        for (Object resourceName : sortedResourceName) {
            for (String controller : nameToControllers.get((String)resourceName)) {
                sb.append(String.format("+ -- %-25s -- %-8s -- %-8s -- %-70s -- +%n", resourceName, resourceVersionTable.get(controller, HEADER_VERSION),
                        resourceVersionTable.get(controller, HEADER_ACTIVE), controller));
            }
        }
        sb.append(head);
        sb.append(MessageBundle.INSTANCE.get("L_CONTROLLER_COMPATIBILITY_INFO_PRINT_END"));

        return sb.toString();
    }

}
