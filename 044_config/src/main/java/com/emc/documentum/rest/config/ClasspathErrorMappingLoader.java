package com.emc.documentum.rest.config;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * A singleton class that looks up and retrieve mapping between DFC message ids and REST error codes.
 */
public enum ClasspathErrorMappingLoader {
  INSTANCE;

  /**
   * The classpath*: prefix searches every jar and directory, so mapping files from several modules
   * are all loaded.
   */
  private static final String MESSAGE_PROPERTIES_FILE_NAME_PATTERN = "classpath*:com/emc/documentum/rest/messages/rest-*error-mapping.json";

  private final Log logger = LogFactory.getLog(ClasspathErrorMappingLoader.class);

  private JasonErrorMappingResource resource;

  ClasspathErrorMappingLoader() {
    ResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();
    try {
      Resource[] resources = patternResolver.getResources(MESSAGE_PROPERTIES_FILE_NAME_PATTERN);
      resource = new JasonErrorMappingResource(resources);
    }
    catch(IOException ioe) {
      // A scan failure is logged, not thrown, so this singleton still initializes.
      logger.error(ioe.getMessage());
    }
  }

  /**
   * Find the REST error code associate with the error message id and the controller and method
   * @param messageId
   * @param controllerName
   * @param methodName
   * @return Return an pair = (errorCode, statusCode), if none is found, return ("E_INTERNAL_SERVER_ERROR", 500)
   */
  public Map.Entry<String, Integer> toRestErrorCode(String messageId, String controllerName, String methodName) {
    return toRestErrorCode(ImmutableSet.of(messageId), controllerName, methodName);
  }

  /**
   * Find the REST error code associate with at least one of the message ids and the controller and method
   * @param messageIds a set of error message ids
   * @param controllerName
   * @param methodName
   * @return Return an pair = (errorCode, statusCode), if none is found, return ("E_INTERNAL_SERVER_ERROR", 500)
   */
  public Map.Entry<String, Integer> toRestErrorCode(Set<String> messageIds, String controllerName, String methodName) {
    Map.Entry<String, Integer> bestMatchingEntry = null;
    // Ids are tried in the set's iteration order, and the first id with any match wins. An empty
    // set falls through to the default.
    for(String messageId: messageIds) {
      List<Map> mappingEntries = resource.getErrorMappings(messageId);
      bestMatchingEntry = computeBestMatchingEntry(messageId, mappingEntries, controllerName, methodName);
      if(bestMatchingEntry != null)
        break;
    }
    return bestMatchingEntry == null ? Maps.immutableEntry("E_INTERNAL_SERVER_ERROR", 500) : bestMatchingEntry;
  }

  /**For a specific message id, find a best matching REST error code, according to the controller name and method name.
   * @param messageId  DFC error message id
   * @param entries A list of entries each of which contains REST error code for the message id and to be used for certain controller and method.
   * @param requestController
   * @param requestMethod
   * @return If a best matching entry is found, return an pair =(errorCode, statusCode), otherwise return null
   */
  protected Map.Entry<String, Integer> computeBestMatchingEntry(String messageId, List<Map> entries, String requestController, String requestMethod) {
    // Starting at 0 means entries scoring -1 never match. Because the test is strictly greater,
    // the earliest entry wins on equal scores.
    int highest = 0;
    Map.Entry<String, Integer> matched = null;
    for(Map entry: entries) {
      // Every entry must carry controller and method, because match() calls methods on both.
      String controller = (String)entry.get("controller");
      String method = (String)entry.get("method");
      int score = match(controller, requestController, method, requestMethod);
      if( score > highest) {
        highest = score;
        String code = (String)entry.get("code");
        // status is expected to be a JSON integer, which Jackson reads as Integer.
        int status = (int)entry.get("status");
        if(logger.isTraceEnabled()) {
          logger.trace(String.format("Found error mapping for: message-id=%s, controller=%s, method=%s, score=%s", messageId, controller, method, highest));
        }
        matched = Maps.immutableEntry(code, status) ;
      }
    }
    return matched;
  }

  /**
   *  This method compares User Controller name and Request method with found one. If both are equal, score is higher.
   *  An entry with "ANY" as controller or method matches any request, with a lower score. A mismatch scores -1.
   *
   * @param foundController controller name of find element
   * @param requestController
   * @param foundMethod method name of find element
   * @param requestMethod
   * @return the matching score
   */
  protected int match(String foundController, String requestController, String foundMethod, String requestMethod) {
    // Scores are: exact controller and exact method 4, exact controller and ANY 3, ANY and exact
    // method 2, ANY and ANY 1, otherwise -1. The controller comparison is case-sensitive; the
    // method comparisons and "ANY" are not.
    int score;
    if(foundController.equals(requestController)) {
      score = 2;
      if(foundMethod.equalsIgnoreCase(requestMethod)){
        score +=2;
      }
      else if(foundMethod.equalsIgnoreCase("ANY")) {
        score += 1;
      }
      else
        score = -1;
    }
    else if(foundController.equalsIgnoreCase("ANY")) {
      score = 1;
      if(foundMethod.equalsIgnoreCase(requestMethod)) {
        score +=1;
      }
      else if(foundMethod.equalsIgnoreCase("ANY")) {
        // ANY/ANY stays at 1, which is still above the initial 0 in computeBestMatchingEntry, so
        // it acts as a catch-all.
        score += 0;
      }
      else
        score = -1;
    }
    else {
      score = -1;
    }
    return score;
  }
}
