/*
 * Serves a paged feed of repository types for one repository. The Spring Conditional annotation
 * lets ResourceVersionCondition decide whether this controller is registered, using the
 * ResourceVersion declared on the class: 7.1, and any later version through effectAnyLaterVersion.
 * The single GET handler works in four steps: it fills in a default locale, disables the DML view
 * unless results are inlined, builds a type query template from the parent type, the recursion
 * flag and the collection parameters, and hands that template to a PagedTypeRetriever together
 * with a TypeParameter carrying the detail flags. The retrieved page is rendered as a feed by the
 * inherited getRenderedPage.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.config.version.CompatibleVersion;
import com.emc.documentum.rest.config.version.ResourceVersion;
import com.emc.documentum.rest.config.version.ResourceVersionCondition;
import com.emc.documentum.rest.constant.DmlViewParam;
import com.emc.documentum.rest.dfc.TypeParameter;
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
import com.emc.documentum.rest.view.impl.TypesFeedView;

import org.springframework.context.annotation.Conditional;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("types")
@RequestMapping("/repositories/{repositoryName}/types")
@ResourceViewBinding(TypesFeedView.class)
@ResourceVersion(value = CompatibleVersion.SEVEN_DOT_ONE, effectAnyLaterVersion = true)
@Conditional(ResourceVersionCondition.class)
public class TypesController extends AbstractController {

    /**
     * Every boolean option has a default, so a bare request behaves like this: recursive=false,
     * inherited=true, and all include-* flags false. parent-type, locale and dml-view may arrive
     * as null.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getTypes(@PathVariable("repositoryName") String repositoryName,
                             @RequestParam(value = "parent-type", required = false) String parentName,
                             @RequestParam(value = "recursive", defaultValue = "false") boolean recursive,
                             @RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
                             @RequestParam(value = "locale", required = false) String locale,
                             @RequestParam(value = "include-lifecycle", defaultValue = "false") boolean includeLifecycle,
                             @RequestParam(value = "include-auditable-events", defaultValue = "false") boolean includeAuditableEvents,
                             @RequestParam(value = "include-display-configs", defaultValue = "false") boolean includeDisplayConfigs,
                             @RequestParam(value = "include-mapping-tables", defaultValue = "false") boolean includeMappingTables,
                             @RequestParam(value = "include-value-constraints", defaultValue = "false") boolean includeValueConstraints,
                             @RequestParam(value = "include-all", defaultValue = "false") boolean includeAll,
                             @TypedParam CollectionParam param,
                             @RequestParam(value = "dml-view", required = false) DmlViewParam dmlViewParam,
                             @RequestUri UriInfo uriInfo) throws DfException {
        // A missing locale is replaced by the configured default, so TypeParameter always receives
        // a locale. An empty locale string is not null and is passed through unchanged.
        if (locale == null) {
            locale = CoreConfig.INSTANCE.defaultLocale();
        }
        // Whenever the feed is not inlined, the client's dml-view value is discarded and NONE is
        // used. dml-view therefore only takes effect together with inline results.
        if (!param.isInline()) {
            dmlViewParam = DmlViewParam.NONE;
        }
        // The page number and page size given to the template come from the same paging parameter
        // that is also passed to the retriever below, so both sides agree on which slice is
        // fetched. parent-type and recursive select the set of types; filter, sort and attribute
        // view then narrow that set.
        PagedQueryTemplate template = new TypeQueryTemplate(parentName, recursive).filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView());
        // The template decides which types are returned, and TypeParameter decides how much detail
        // is loaded for each of them. includeAll is passed alongside the individual include flags
        // rather than replacing them here.
        PagedDataRetriever<TypeObject> dataRetriever = new PagedTypeRetriever(template, param.getPagingParam(),
                dmlViewParam, new TypeParameter()
                        .inherited(inherited)
                        .locale(locale)
                        .includeAuditableEvents(includeAuditableEvents)
                        .includeLifecycle(includeLifecycle)
                        .includeDisplayConfigs(includeDisplayConfigs)
                        .includeMappingTables(includeMappingTables)
                        .includeValueConstraints(includeValueConstraints)
                        .includeAll(includeAll));
        // The query only runs at this point; the steps above just assemble it.
        Page<TypeObject> page = dataRetriever.get();
        // No extra rendering values are passed here, unlike the other collection controllers,
        // which add a container object id.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
