package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.config.version.CompatibleVersion;
import com.emc.documentum.rest.config.version.ResourceVersion;
import com.emc.documentum.rest.config.version.ResourceVersionCondition;
import com.emc.documentum.rest.constant.DmlViewParam;
import com.emc.documentum.rest.dfc.impl.query.TypeQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.utils.paging.PagedTypeRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.Compat71TypesFeedView;

import java.util.HashMap;
import java.util.Map;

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
 * Deprecated 7.1-compatible type collection whose bean registration is governed by
 * ResourceVersionCondition. Both GET handlers share one path, are told apart by their produces
 * types, and delegate to getTypes.
 */
@Deprecated
@Controller("types")
@RequestMapping("/repositories/{repositoryName}/types")
@ResourceViewBinding(Compat71TypesFeedView.class)
@ResourceVersion(CompatibleVersion.SEVEN_DOT_ONE)
@Conditional(value = ResourceVersionCondition.class)
public class Compat71TypesController extends AbstractController {

  /**
   * Returns a collection of objects.
   *
   * @param repositoryName
   *          the name of the repository where the resource resides
   * @param parentType
   *          to match the parent of types
   * @param recursive
   *          true denotes to include indirect sub types
   * @param inherited
   *          indicates to whether a type inherits from its parent
   * @param locale
   *          identifies the locale for which the type definition must be
   *          retrieved
   * @param param
   *          the query parameters
   * @param dmlViewParam
   *          special view used for advanced controls
   * @param uriInfo
   *          URI information
   * @return AtomFeed that contains the result.
   * @throws DfException
   *           failed to get type
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
      "application/json"})
  @ResponseStatus(HttpStatus.OK)
  @ResponseBody
  public AtomFeed getJsonTypes(@PathVariable(value = "repositoryName") String repositoryName,
                               @RequestParam(value = "parent-type", required = false) String parentType,
                               @RequestParam(value = "recursive", defaultValue = "false") boolean recursive,
                               @RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
                               @RequestParam(value = "locale", required = false) String locale,
                               @TypedParam CollectionParam param,
                               @RequestParam(value = "dml-view", required = false) DmlViewParam dmlViewParam,
                               @RequestUri UriInfo uriInfo) throws DfException {
    // "toJson" is handed to the renderer as targetMediaType. It is the only difference from the
    // XML handler.
    return getTypes("toJson", repositoryName, parentType, recursive, inherited, locale, param, dmlViewParam, uriInfo);
  }

  /**
   * Returns a collection of objects.
   *
   * @param repositoryName
   *          the name of the repository where the resource resides
   * @param parentType
   *          to match the parent of types
   * @param recursive
   *          true denotes to include indirect sub types
   * @param inherited
   *          indicates to whether a type inherits from its parent
   * @param locale
   *          identifies the locale for which the type definition must be
   *          retrieved
   * @param param
   *          the query parameters
   * @param dmlViewParam
   *          special view used for advanced controls
   * @param uriInfo
   *          URI information
   * @return AtomFeed that contains the result.
   * @throws DfException
   *           failed to get type
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/atom+xml",
      "application/xml"})
  @ResponseStatus(HttpStatus.OK)
  @ResponseBody
  public AtomFeed getXmlTypes(@PathVariable(value = "repositoryName") String repositoryName,
                              @RequestParam(value = "parent-type", required = false) String parentType,
                              @RequestParam(value = "recursive", defaultValue = "false") boolean recursive,
                              @RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
                              @RequestParam(value = "locale", required = false) String locale,
                              @TypedParam CollectionParam param,
                              @RequestParam(value = "dml-view", required = false) DmlViewParam dmlViewParam,
                              @RequestUri UriInfo uriInfo) throws DfException {
    // Same as the JSON handler except that targetMediaType is "toXml".
    return getTypes("toXml", repositoryName, parentType, recursive, inherited, locale, param, dmlViewParam, uriInfo);
  }

  /**
   * Shared body for both media variants. mediaType is not an HTTP media type but the renderer
   * value stored under targetMediaType.
   */
  private AtomFeed getTypes(String mediaType, String repositoryName, String parentType, boolean recursive,
                            boolean inherited, String locale, CollectionParam param,
                            DmlViewParam dmlViewParam, UriInfo uriInfo) throws DfException
  {
    // Only a missing locale takes the configured default.
    if (locale == null)
    {
      locale = CoreConfig.INSTANCE.defaultLocale();
    }
    // The dml-view parameter only takes effect when entries are rendered inline. Otherwise it is
    // reset to NONE whatever the request said.
    if (!param.isInline()) {
      dmlViewParam = DmlViewParam.NONE;
    }
    // Filter, sort, page position and selected attributes all come from the shared collection
    // parameter. parent-type and recursive go to the query template's constructor.
    PagedQueryTemplate template = new TypeQueryTemplate(parentType, recursive)
                                      .filter(param.getFilterQualification())
                                      .order(param.getSortSpec().get())
                                      .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                                      .selectedFields(param.getAttributeView());

    // The paging parameter goes to the retriever as well as to the template. The retriever also
    // gets the DML view as possibly reset above, the inherited flag and the resolved locale.
    PagedDataRetriever<TypeObject> dataRetriever = new PagedTypeRetriever(template, param.getPagingParam(),
        dmlViewParam, inherited, locale);
    Page<TypeObject> page = dataRetriever.get();
    // Extra values for the renderer. Only targetMediaType is set here.
    Map<String, Object> others = new HashMap<String, Object>();
    others.put("targetMediaType", mediaType);
    // The links and inline flags come from the collection parameter, not from separate request
    // parameters.
    return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);
  }
}
