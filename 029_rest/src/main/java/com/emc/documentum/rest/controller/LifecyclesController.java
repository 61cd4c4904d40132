/*
 * Lists lifecycles as a paged Atom feed. The collection parameters (filter, sort and paging) and
 * the include-all-versions flag are folded into a LifecycleQueryTemplate. If object-id or
 * object-type is given, LifecycleManager returns a replacement template for lifecycles attachable
 * to that object or type. PagedQueryDataRetriever then runs the final template and turns its rows
 * into Lifecycle models through LifecycleConverter. The resulting Page is rendered by the
 * inherited getRenderedPage.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.LifecycleManager;
import com.emc.documentum.rest.dfc.conversion.LifecycleConverter;
import com.emc.documentum.rest.dfc.impl.query.LifecycleQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedQueryDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.LifecycleView;
import com.emc.documentum.rest.view.impl.LifecyclesFeedView;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The endpoint controller for dm_policy.
 *
 */
@RestController("lifecycles")
@RequestMapping("/repositories/{repositoryName}/lifecycles")
@ResourceViewBinding({LifecyclesFeedView.class, LifecycleView.class})
public class LifecyclesController extends AbstractController {

    // Injected by Spring and used only to narrow the query in the object-id and object-type cases.
    @Autowired
    private LifecycleManager lifecycleManager;

    /**
     * retrieves a list of lifecycles with advanced query capabilities and paged response.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @TypedParam CollectionParam param,
                        @RequestParam(value = "include-all-versions", required = false, defaultValue = "false") boolean includeAllVersions,
                        @RequestParam(value = "object-id", required = false) String objectId,
                        @RequestParam(value = "object-type", required = false) String objectType,
                        @RequestUri UriInfo uriInfo) throws DfException {
        // The two narrowing parameters are mutually exclusive, so object-id=X together with
        // object-type=dm_document is rejected before any query is built. Empty strings count as
        // absent, so object-id= with object-type=dm_document goes ahead as a type query.
        if (StringUtils.isNotEmpty(objectId) && StringUtils.isNotEmpty(objectType))
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_OBJECT_ID_AND_TYPE_NOT_SUPPORTED",
                    new Object[0]));

        // The builder calls chain on one template. The page number and page size set here are
        // passed again to the retriever below, so both must come from the same paging parameter.
        LifecycleQueryTemplate template = new LifecycleQueryTemplate().
                includeAllVersions(includeAllVersions).
                filter(param.getFilterQualification()).
                order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage());
        // At most one branch runs. The manager receives the template built above, and its return
        // value replaces that template, so the final query is whatever the manager hands back.
        // With neither parameter, the template is used as built.
        if (StringUtils.isNotEmpty(objectId))
            template = lifecycleManager.getAttachableQueryTemplateByObjectId(objectId, template);
        else if (StringUtils.isNotEmpty(objectType))
            template = lifecycleManager.getAttachableQueryTemplateByObjectType(objectType, template);
        // AttributeView.DEFAULT is passed here rather than a client-selected view. isIncludeTotal
        // decides whether the page carries a total count.
        Page<Lifecycle> page = new PagedQueryDataRetriever<Lifecycle>(template,
                param.getPagingParam().getPage(),
                param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(),
                AttributeView.DEFAULT,
                new LifecycleConverter()).get();
        // The links and inline flags come from the collection parameters, and null passes no extra
        // rendering values.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
