/*
 * Serves a paged, filtered and sorted feed of aspect types for one repository over GET. The
 * request's collection parameters drive both a query template and a persistent data retriever. The
 * retrieved page goes to the base controller's shared rendering, and the bound feed view shapes
 * the output.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.impl.query.AspectTypesQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.util.AspectTypeAttributeViewUtil;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.AspectTypesFeedView;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController("aspect-types")
@RequestMapping("/repositories/{repositoryName}/aspect-types")
@ResourceViewBinding(AspectTypesFeedView.class)
public class AspectTypesController extends AbstractController {

    /**
     * Accepts the vendor JSON and Atom media types as well as plain JSON and XML. The status is
     * fixed at 200 whenever the method returns without throwing.
     */
    @RequestMapping(method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json",
            "application/atom+xml",
            MediaType.APPLICATION_JSON_VALUE,
            MediaType.APPLICATION_XML_VALUE})
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @TypedParam CollectionParam param,
                        @RequestUri UriInfo uriInfo) throws DfException {
        // The converted attribute view is used twice: it limits the fields the query selects, and
        // it tells the retriever which attributes to map onto each aspect type object.
        AttributeView attributeView = AspectTypeAttributeViewUtil.convertAspectTypeAttributeView(param.getAttributeView());
        PagedQueryTemplate template = new AspectTypesQueryTemplate().
                filter(param.getFilterQualification()).
                order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).
                selectedFields(attributeView);

        // The page number and page size given here match the ones given to the template, so the
        // retriever works on the same window the query fetched. The include-total flag from the
        // request is passed through as well.
        PagedDataRetriever<AspectTypeObject> dataRetriever = new PagedPersistentDataRetriever<AspectTypeObject>(template,
                param.getPagingParam().getPage(),
                param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(),
                attributeView,
                AspectTypeObject.class);
        Page<AspectTypeObject> page = dataRetriever.get();
        // The links and inline flags come straight from the request parameters, and the final
        // argument is left null.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
