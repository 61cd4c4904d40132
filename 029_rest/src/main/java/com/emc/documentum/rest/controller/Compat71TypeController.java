package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.config.version.CompatibleVersion;
import com.emc.documentum.rest.config.version.ResourceVersion;
import com.emc.documentum.rest.config.version.ResourceVersionCondition;
import com.emc.documentum.rest.dfc.TypeManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.Compat71TypeObjectJson;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.Compat71TypeView;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * REST resource that provides operations on an individual Documentum repository
 * type.
 */
@Controller("type")
@RequestMapping("/repositories/{repositoryName}/types/{type}")
@ResourceViewBinding(value = Compat71TypeView.class, queryTypes = {"dm_type", "dmi_dd_type_info"})
@Deprecated
@ResourceVersion(CompatibleVersion.SEVEN_DOT_ONE)
@Conditional(value = ResourceVersionCondition.class)
public final class Compat71TypeController extends AbstractController {
  // Type manager that performs the lookup for both the JSON and the XML handler below.
  @Autowired
  private TypeManager dfcTypeManager;

  /**
   * @param repositoryName
   *          the repository that the resource belongs to
   * @param type
   *          the encoded name of the Documentum type specified in the REST
   *          resource URI
   * @param inherited
   *          true means to inherit from the parent type
   * @param links
   *          true means to include the hypermedia link in the response object
   * @param uriInfo
   *          the URI and base URI of the REST request
   * @return type resource representation as JSON
   * @throws DfException when the Documentum type cannot be found
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
      "application/json"})
  @ResponseStatus(HttpStatus.OK)
  @ResponseBody
  public Compat71TypeObjectJson getJsonType(@PathVariable(value = "repositoryName") String repositoryName,
                                            @PathVariable(value = "type") String type,
                                            @RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
                                            @RequestParam(value = "locale", required = false) String locale,
                                            @RequestParam(value = "links", defaultValue = "true") boolean links,
                                            @RequestUri UriInfo uriInfo) throws DfException {
    // Only a missing locale parameter (null) takes the configured default. A locale given in the
    // request is used as it stands.
    if (locale == null)
    {
      locale = CoreConfig.INSTANCE.defaultLocale();
    }
    TypeObject res;

    // The type name is decoded from its path form first and escaped after, so quotes that come out
    // of decoding are doubled too. escapeSql turns o'x into o''x. The locale gets the same quote
    // doubling.
    res =
        dfcTypeManager.getTypeDefinition(StringEscapeUtils.escapeSql(NameAsPathCoder.decode(type)),
            StringEscapeUtils.escapeSql(locale), inherited, true);
    // A null definition means the type was not found. The exception carries the decoded, unescaped
    // name.
    if (res == null)
    {
      throw new DfNoMatchException(NameAsPathCoder.decode(type));
    }
    // The JSON variant wraps the rendered TypeObject in the 7.1-compatible JSON model. The XML
    // handler below returns the rendered TypeObject directly.
    return new Compat71TypeObjectJson(getRenderedObject(repositoryName, res, links, uriInfo, null));
  }

  /**
   * @param repositoryName
   *          the repository that the resource belongs to
   * @param type
   *          the encoded name of the Documentum type specified in the REST
   *          resource URI
   * @param inherited
   *          true means to inherit from the parent type
   * @param links
   *          true means to include the hypermedia link in the response object
   * @param uriInfo
   *          the URI and base URI of the REST request
   * @return type resource representation as XML
   * @throws DfException when the Documentum type cannot be found
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+xml",
      "application/xml"})
  @ResponseStatus(HttpStatus.OK)
  @ResponseBody
  public TypeObject getXmlType(@PathVariable(value = "repositoryName") String repositoryName,
                               @PathVariable(value = "type") String type,
                               @RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
                               @RequestParam(value = "locale", required = false) String locale,
                               @RequestParam(value = "links", defaultValue = "true") boolean links,
                               @RequestUri UriInfo uriInfo) throws DfException {
    // Same default-locale rule as the JSON handler.
    if (locale == null)
    {
      locale = CoreConfig.INSTANCE.defaultLocale();
    }
    TypeObject res;

    // Same decode-then-escape order as the JSON handler. Keep the two handlers in step.
    res =
        dfcTypeManager.getTypeDefinition(StringEscapeUtils.escapeSql(NameAsPathCoder.decode(type)),
            StringEscapeUtils.escapeSql(locale), inherited, true);
    if (res == null)
    {
      throw new DfNoMatchException(NameAsPathCoder.decode(type));
    }
    return getRenderedObject(repositoryName, res, links, uriInfo, null);
  }
}
