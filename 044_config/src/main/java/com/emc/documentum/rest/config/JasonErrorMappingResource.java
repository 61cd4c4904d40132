package com.emc.documentum.rest.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.Resource;

/**
 * Wrapper of one or more json resources
 */
public class JasonErrorMappingResource {

  /**
   * One map per file: its top-level JSON object, keyed by message id, with each value a list of
   * entry maps.
   */
  protected List<Map> root;

  private static final Log logger = LogFactory.getLog(JasonErrorMappingResource.class);

  /**
   * Constructor that takes one or more json resources, which are bind to Java collection types.
   * A resource can be a file on the classpath or anywhere else that Spring ResourceLoader will resolve.
   * @param resources
   */
  public JasonErrorMappingResource(Resource[] resources) {
    // An unreadable file is logged and skipped; the other files are still loaded and no exception
    // leaves the constructor.
    root = new ArrayList();
    if (resources != null) {
      for(Resource resource: resources) {
        try {
          root.add(loadResource(resource));
          if (logger.isInfoEnabled())
            logger.info("Error mapping resource " + resource.getFilename() + " is added.");
        }
        catch(IOException ioe) {
          logger.error("Error mapping resource " + resource.getFilename() + " could not be loaded.", ioe);
        }
      }
    }
  }

  /**
   * Return a list of Java collection types from the resources, which matches the key
   * @param key
   * @return
   */
  public List<Map> getErrorMappings(String key) {
    // Matches from all files are concatenated in resource order. An unknown key gives an empty
    // list.
    List<Map> values = new ArrayList();
    for(Map branch: root) {
      // Keys whose value is not a JSON array are ignored.
      if(branch.containsKey(key) && branch.get(key) instanceof List)
        values.addAll((List)branch.get(key));
    }
    return Collections.unmodifiableList(values);
  }

  private Map loadResource(Resource resource) throws IOException {
    if(resource == null)
      return null;

    JsonFactory factory = new JsonFactory();
    ObjectMapper mapper = new ObjectMapper(factory);
    // Jackson maps JSON objects to Map, arrays to List and integers to Integer, which the casts in
    // ClasspathErrorMappingLoader rely on.
    return mapper.readValue(resource.getInputStream(), Map.class);
  }
}
