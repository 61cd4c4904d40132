/*
 * Reads a set of JSON error-mapping files into maps and answers lookups by message id across all
 * of them. Each file's top-level object is keyed by message id, and each value is a list of entry
 * maps. getErrorMappings joins the lists for one id in file load order.
 */
package com.emc.documentum.rest.error.converter;

import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

/**
 * Wrapper over the error mapping json files in resources
 */
public class JsonErrorMappingResource {

    /**
     * Holds one parsed top-level map per file, in the order the resources were given.
     */
    private List<Map> root;

    private static final Log LOGGER = LogFactory.getLog(JsonErrorMappingResource.class);

    /**
     * The first IOException stops the loop. Files parsed before it stay in root and the rest are
     * skipped, with the failure logged only at debug level.
     */
    public JsonErrorMappingResource(final Resource[] resources) {
        try {
            this.root = new ArrayList<>();
            if (resources != null) {
                for (Resource resource : resources) {
                    root.add(loadResource(resource));
                    LogHelper.infoWithCode(LOGGER, "L_ERROR_MAPPING_RESOURCE_ADDED", resource.getFilename());
                }
            }
        } catch (IOException ioe) {
            LogHelper.debugWithCode(LOGGER, ioe, "L_ERROR_WHEN_LOADING");
        }
    }

    @SuppressWarnings("unchecked")
    public List<Map> getErrorMappings(final String key) {
        final List<Map> values = new ArrayList<>();

        for (Map branch : root) {
            // A value that is not a JSON array is ignored for that file.
            if (branch.containsKey(key) && branch.get(key) instanceof List) {
                values.addAll((List) branch.get(key));
            }
        }
        // The joined list is rebuilt on every call, so callers get a read-only snapshot.
        return Collections.unmodifiableList(values);
    }

    public List<Map> listErrorMappings() {
        // A read-only view of the live list, not a copy.
        return Collections.unmodifiableList(root);
    }

    private Map loadResource(Resource resource) throws IOException{
        if (resource == null){
            return null;
        }
        // parse json with Jackson
        JsonFactory factory = new JsonFactory();
        ObjectMapper mapper = new ObjectMapper(factory);
        InputStream is = null;
        try {
            is = resource.getInputStream();
            // The file must hold a JSON object at the top level to be read as a Map.
            return mapper.readValue(is, Map.class);
        } finally {
            // Runs in the finally block, so the stream is closed even when parsing fails.
            CloseableHelper.close(is, LOGGER);
        }
    }

}
