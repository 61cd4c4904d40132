/*
 * Maps backend message ids to REST error codes and HTTP statuses, using JSON mapping files found
 * on the classpath. The enum constructor runs once, when INSTANCE is first used. It gathers the
 * default mapping files and then the files in any extra packages named in the application
 * environment, and wraps them all in one JsonErrorMappingResource. toRestErrorCode looks up the
 * entries for each message id and scores each one against the request's controller and method with
 * match. The highest-scoring entry wins. If nothing matches, the result is E_INTERNAL_SERVER_ERROR
 * with status 500.
 */
package com.emc.documentum.rest.error.converter;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.http.HttpStatus;

/**
 * This class looks for all of the error mapping configuration files in the classpath
 * <p>
 * These error mapping files are loaded, and message ids are mapped
 * to rest error codes and HTTP statuses
 * </p>
 */
public enum ClasspathErrorMappingLoader {

    //Static instance
    INSTANCE;

    // The Default location with regard to the classpath at which the error mapping are stored
    private static final String MESSAGE_PROPERTIES_CLASSPATH_PATTERN = "classpath*:";
    /**
     * Slash-separated directory searched for the default mapping files; custom packages are turned
     * into the same form.
     */
    private static final String MESSAGE_PROPERTIES_DIRECTORY_PATTERN = "com/emc/documentum/rest/messages";
    private static final String MESSAGE_PROPERTIES_FILE_NAME_PATTERN = "/rest-*error-mapping.json";

    // Application environment key listing the packages that hold custom error mapping files
    private static final String REST_EXT_ERROR_CODE_MAPPING_PACKAGES = "rest.ext.error.code.mapping.packages";

    private static final String DEFAULT_MESSAGE_PATTERN
            = MESSAGE_PROPERTIES_CLASSPATH_PATTERN + MESSAGE_PROPERTIES_DIRECTORY_PATTERN + MESSAGE_PROPERTIES_FILE_NAME_PATTERN;

    // Internal logging reference
    private final Log LOGGER = LogFactory.getLog(ClasspathErrorMappingLoader.class);

    // Used to bias match on controller and method.
    private static final int HEAVY_WEIGHT = 2;
    /**
     * Lighter bias for an "ANY" wildcard; an exact controller and exact method score 2 + 2 = 4.
     */
    private static final int LIGHT_WEIGHT = 1;
    /**
     * Negative, so it stays below the starting threshold of 0 in computeBestMatchingEntry and is
     * never selected.
     */
    private static final int NOT_MATCH = -1;

    /**
     * Stays null if reading the mapping files threw an IOException; toRestErrorCode then always
     * returns the 500 fallback.
     */
    private JsonErrorMappingResource resource;


    /**
     * Default files are added before custom ones, and that order is kept in the lookup lists. It
     * decides ties, because an earlier entry wins over a later one with an equal score.
     */
    @SuppressWarnings("unchecked")
    ClasspathErrorMappingLoader() {

        final List<Resource> all = new ArrayList<>();
        // locate all the default and custom error mappings on the classpath
        ResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();
        try {
            loadDefaultResources(all, patternResolver);
            loadCustomResources(all, patternResolver);
            this.resource = new JsonErrorMappingResource(all.toArray(new Resource[all.size()]));

        } catch (IOException ioe) {
            LogHelper.errorWithCode(LOGGER, ioe, "L_ERROR_MAPPING_FAILED", ioe.getMessage());
        }
    }

    private void loadDefaultResources(final List<Resource> all, ResourcePatternResolver patternResolver) throws IOException {

        // The classpath*: prefix collects matches from every classpath root, so each jar can
        // contribute its own mapping file.
        Resource[] resources = patternResolver.getResources(DEFAULT_MESSAGE_PATTERN);
        for (Resource r : resources) {
            all.add(r);
        }
    }

    private void loadCustomResources(final List<Resource> all, ResourcePatternResolver patternResolver) throws IOException {

        String otherPackages = AppEnvironment.INSTANCE.get(REST_EXT_ERROR_CODE_MAPPING_PACKAGES);
        if (Strings.isNullOrEmpty(otherPackages)) {
            return;
        }
        // The property is a comma-separated package list. For example, "x.y.errors" becomes the
        // pattern classpath*:x/y/errors/rest-*error-mapping.json.
        String[] packages = otherPackages.split(",");
        for (String pack : packages) {
            String semiPackage = pack.trim();
            String extDirectoryPattern = semiPackage.replace(".", "/");
            String extPattern = getCustomMessagePattern(extDirectoryPattern);
            Resource[] extResources = patternResolver.getResources(extPattern);
            if (extResources.length > 0) {
                all.addAll(Arrays.asList(extResources));
            }
        }
    }

    public Map.Entry<String, Integer> toRestErrorCode(final String messageId, final String controllerName, final String methodName) {
        return toRestErrorCode(ImmutableSet.of(messageId), controllerName, methodName);
    }

    @SuppressWarnings("unchecked")
    public Map.Entry<String, Integer> toRestErrorCode(final Set<String> messageIds, final String controllerName, final String methodName) {
        Map.Entry<String, Integer> bestMatchingEntry = null;

        // With no loaded resource, an empty id array skips the loop, so getErrorMappings is never
        // called on null.
        Object[] ids = this.resource == null ? new Object[0] : messageIds.toArray();
        // Ids are tried from the last array element to the first, and the first id with a scoring
        // entry ends the search.
        for (int k = ids.length; k > 0; k--) {
            String messageId = (String) ids[k - 1];
            List<Map> mappingEntries = this.resource.getErrorMappings(messageId);
            bestMatchingEntry = computeBestMatchingEntry(messageId, mappingEntries, controllerName, methodName);
            if (bestMatchingEntry != null) {
                break;
            }
        }

        // The fallback is returned both when no entry scores above 0 and when mappings failed to
        // load.
        return bestMatchingEntry == null ? Maps.immutableEntry("E_INTERNAL_SERVER_ERROR", HttpStatus.INTERNAL_SERVER_ERROR.value()) : bestMatchingEntry;
    }

    @SuppressWarnings("unchecked")
    protected Map.Entry<String, Integer> computeBestMatchingEntry(final String messageId, final List<Map> entries, final String requestController, final String requestMethod) {
        // Starting at 0 means only positive scores (1 to 4) can be chosen.
        int highest = 0;
        Map.Entry<String, Integer> matched = null;

        for (Map entry : entries) {
            String controller = (String) entry.get("controller");
            String method = (String) entry.get("method");

            int score = match(controller, requestController, method, requestMethod);
            // Strict comparison keeps the first entry seen among equal scores.
            if (score > highest) {
                highest = score;
                String code = (String) entry.get("code");
                // Each entry needs an integer "status" value and a string "code".
                int status = ((Integer) entry.get("status")).intValue();
                LogHelper.trace(LOGGER, "Found error mapping for: message-id=%s, controller=%s, method=%s, score=%s", messageId, controller, method, highest);
                matched = Maps.immutableEntry(code, status);
            }

        }

        return matched;
    }

    /**
     * Computes the match score of a mapping entry:
     * <pre>
     * exact controller, exact method : 4
     * exact controller, ANY method   : 3
     * ANY controller, exact method   : 2
     * ANY controller, ANY method     : 1
     * otherwise                      : -1
     * </pre>
     */
    protected int match(final String foundController, final String requestController, final String foundMethod, final String requestMethod) {
        int score = NOT_MATCH;

        // Controllers are compared case-sensitively, while methods and the "ANY" wildcard ignore
        // case. For example, a request of ("ANY", "ANY") matches only entries whose controller is
        // "ANY": such an entry scores 4 when its method is "ANY" and -1 otherwise, and an entry
        // with a named controller scores -1.
        if (foundController.equals(requestController)) {
            score = HEAVY_WEIGHT;
            if (foundMethod.equalsIgnoreCase(requestMethod)) {
                score += HEAVY_WEIGHT;
            } else if ("ANY".equalsIgnoreCase(foundMethod)) {
                score += LIGHT_WEIGHT;
            } else {
                score = NOT_MATCH;   // ignore and clear the score
            }
        } else if ("ANY".equalsIgnoreCase(foundController)) {
            score = LIGHT_WEIGHT;
            if (foundMethod.equalsIgnoreCase(requestMethod)) {
                score += LIGHT_WEIGHT;
            } else if ("ANY".equalsIgnoreCase(foundMethod)) {
                // An entry with ANY controller and ANY method keeps the lowest positive score, 1,
                // so any more specific match beats it.
                score += 0;
            } else {
                score = NOT_MATCH;   // ignore and clear the score
            }
        }

        return score;
    }

    /**
     * Builds the same file-name pattern as the default, rooted at the given slash-separated
     * directory.
     */
    private String getCustomMessagePattern(String extDirectoryPattern) {
        return MESSAGE_PROPERTIES_CLASSPATH_PATTERN + extDirectoryPattern + MESSAGE_PROPERTIES_FILE_NAME_PATTERN;
    }

}
