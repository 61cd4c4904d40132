/*
 * Lists the repository's formats as a paged feed. It builds a formats query from the collection
 * parameters (filter, sort, page and selected fields, with no full-text term) and passes it to a
 * paged retriever. The retriever uses the same page and page size and honours include-total. The
 * resulting page is rendered with the client's links and inline choices and no extra data.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.FormatsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Format;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FormatsFeedView;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("formats")
@ResourceViewBinding(FormatsFeedView.class)
@RequestMapping(value = "/repositories/{repositoryName}/formats")
public class FormatsController extends AbstractController {

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(
            @PathVariable(value = "repositoryName") String repositoryName,
            @TypedParam CollectionParam param,
            @RequestUri UriInfo uriInfo) throws DfException {

        // The template and the retriever must get the same page and page size so that the query
        // and the page metadata agree.
        PagedQueryTemplate template = new FormatsQueryTemplate()
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView());
        PagedDataRetriever<Format> dataRetriever = new PagedPersistentDataRetriever(template, param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam().isIncludeTotal(), param.getAttributeView(), Format.class);
        // An empty result is rendered as an empty feed; unlike the folder listing, no existence
        // check follows.
        Page<Format> page = dataRetriever.get();

        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
