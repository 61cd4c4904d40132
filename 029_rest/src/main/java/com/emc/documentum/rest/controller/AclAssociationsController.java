/*
 * Answers a GET on an ACL's associations path with a paged feed of SysObject rows. The incoming
 * collection parameters, the object manager and the ACL id go through
 * AclAssociationsParam.getParam. The parameters it returns then set the filter, sort, page, page
 * size and selected attributes of a SysobjectQueryTemplate. A PagedPersistentDataRetriever runs
 * that template with the same paging values and maps each row to SysObject. The inherited
 * getRenderedPage then turns the page into the AtomFeed.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.impl.query.SysobjectQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.utils.AclAssociationsParam;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectsFeedView;
import com.google.common.base.Strings;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Http get request for /repositories/{repositoryName}/acls/{objectId}/associations
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> GET</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Get the object associated with the given acl</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> repository</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> objectId</td>
 * <td> path variable</td>
 * <td> Specifies the id of the acl</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> {@link AtomFeed any object type which it's acl is objectId}</td>
 * </tr>
 * </table>
 */
@SuppressWarnings("UnusedDeclaration")
@Controller("acl-associations")
@RequestMapping("/repositories/{repositoryName}/acls/{objectId}/associations")
@ResourceViewBinding(SysObjectsFeedView.class)
public final class AclAssociationsController extends AbstractController {

    /**
     * Injected by Spring; the handler only hands it to AclAssociationsParam.getParam, so it must
     * be wired before any request is served.
     */
    @Autowired
    ObjectManager objectManager;

    /**
     * Besides Atom XML and plain JSON or XML, the handler can return the vendor JSON type, chosen
     * by the request's Accept header.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getAclAssociatedObjects(@PathVariable("repositoryName") String repositoryName,
                                            @PathVariable("objectId") String objectId,
                                            @TypedParam CollectionParam param,
                                            @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {
        // A null or empty id is refused before any repository work. The IllegalArgumentException
        // carries the E_NULL_OBJECT_ID_PARAMETER message with "objectId" as its argument.
        if (Strings.isNullOrEmpty(objectId)) {
            throw new IllegalArgumentException(MessageBundle
                    .INSTANCE.get("E_NULL_OBJECT_ID_PARAMETER",
                            "objectId"));
        }
        // The returned parameter object replaces the request's own. Every later read of filter,
        // sort, paging, view, links and inline comes from it.
        param = AclAssociationsParam.getParam(objectManager, objectId, param);
        // Page number and items per page go both into the query template and into the retriever
        // below, so the two must come from the same paging parameter. Otherwise the query's window
        // and the page metadata would disagree.
        PagedQueryTemplate template = new SysobjectQueryTemplate().
                filter(param.getFilterQualification()).
                order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(),
                        param.getPagingParam().getItemsPerPage()).
                selectedFields(param.getAttributeView());
        // The include-total flag lets the retriever also report the total count. The attribute
        // view here matches the template's selected fields, so mapped SysObjects carry only those
        // attributes.
        PagedDataRetriever<SysObject> dataRetriever =
                new PagedPersistentDataRetriever<>(template,
                        param.getPagingParam().getPage(),
                        param.getPagingParam().getItemsPerPage(),
                        param.getPagingParam().isIncludeTotal(),
                        param.getAttributeView(), SysObject.class);
        // The query runs only at this call, not while the template is being built.
        Page<SysObject> page = dataRetriever.get();
        // Links and inline flags come from the replaced parameters; null is passed for the extra
        // rendering values.
        return getRenderedPage(repositoryName, page, param.isLinks(),
                param.isInline(), uriInfo, null);
    }
}
