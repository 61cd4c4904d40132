/*
 * Loads JSON documents from Spring resources into maps, one per resource, and merges the lists
 * they hold under a given key. The constructor does all the loading, so lookups afterwards only
 * read the stored maps.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.Resource;

public class JsonErrorMappingResource
{
    private List<Map> root; // representation of all the JSON resource
    private static final Log logger = LogFactory.getLog(JsonErrorMappingResource.class);
    
    public JsonErrorMappingResource(Resource[] resources)
    {
        try
        {
            root = new ArrayList<Map>();
            
            if (resources != null)
            {
                for (Resource resource : resources)
                {
                    // An IOException ends this loop, so resources after the failing one are
                    // skipped while those already added stay in root.
                    root.add(loadResource(resource));
                    LogHelper.infoWithCode(logger, "L_ERROR_MAPPING_RESOURCE_ADDED", resource.getFilename());
                }
            }
        }
        catch (IOException ioe)
        {
            // The failure is logged only at debug level, and the object stays usable with a
            // partial or empty list.
            LogHelper.debugWithCode(logger, ioe, "L_ERROR_WHEN_LOADING");
        }
    }
    
    public List<Map> getErrorMappings(String key)
    {
        List<Map> values = new ArrayList<Map>();
        
        for (Map branch : root)
        {
            // Values that are not lists are ignored. For example, two documents holding two and
            // three maps under the key give five entries, in resource order.
            if (branch.containsKey(key) && (branch.get(key) instanceof List))
            {
                values.addAll((List<Map>)branch.get(key));
            }
        }
        
        // Returns an empty list when no document has the key.
        return Collections.unmodifiableList(values);
    }

    public List<Map> listErrorMappings()
    {
        return Collections.unmodifiableList(root);
    }
    
    private Map loadResource(Resource res) throws IOException
    {
        if (res == null)
        {
            return null;
        }
        
        JsonFactory factory = new JsonFactory();
        ObjectMapper mapper = new ObjectMapper(factory);
        InputStream is = null;
        
        try
        {
            is = res.getInputStream();

            // Each document's top level must be a JSON object to bind to a Map.
            return mapper.readValue(is, Map.class);
        }
        finally
        {
            // The stream is passed to close whether parsing succeeds or throws.
            CloseableHelper.close(is, logger);
        }
    }
}
