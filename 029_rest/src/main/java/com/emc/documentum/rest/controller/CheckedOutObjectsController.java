/*
 * Lists the objects that are checked out, as a paged feed. The checked-out-by and user-name
 * parameters are reduced to one lock-owner name. That name, with include-all-versions, seeds a
 * CheckedOutObjectsQueryTemplate, and filter, full-text term, sort, page window, fields and
 * thumbnail are added to it. A PagedPersistentDataRetriever runs the query, and the page is
 * rendered. The checked-out-by text reaches the handler as a CheckedOutBy value through the editor
 * registered in initBinder.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.constant.CheckedOutBy;
import com.emc.documentum.rest.dfc.impl.query.CheckedOutObjectsQueryTemplate;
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
import com.emc.documentum.rest.validation.binding.CustomPropertyEditorRegistrar;
import com.emc.documentum.rest.validation.binding.EnumTypeNameValueEditor;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.CheckedOutObjectsFeedView;

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A controller to manage checked out object resources
 */
@Controller("checked-out-objects")
@RequestMapping("/repositories/{repositoryName}/checked-out-objects")
@ResourceViewBinding(CheckedOutObjectsFeedView.class)
public class CheckedOutObjectsController extends AbstractController {
    
    /**
     * One registrar held by the controller instance and reused on every binder initialisation.
     */
    CustomPropertyEditorRegistrar editorRegistrar = new CustomPropertyEditorRegistrar();

    /**
     * Spring calls this for each data binder the controller creates. The editors registered here
     * therefore apply to this controller's request parameters.
     */
    @InitBinder
    public void initBinder(WebDataBinder registry) {
        // default registration
        editorRegistrar.registerCustomEditors(registry);
        
        // Without this registration the checked-out-by text, including its default current-user,
        // would not go through EnumTypeNameValueEditor on its way to CheckedOutBy.
        registry.registerCustomEditor(CheckedOutBy.class, new EnumTypeNameValueEditor(
                CheckedOutBy.class, "checked-out-by"));
    }
    
    @RequestMapping(method = RequestMethod.GET, produces = {
        "application/vnd.emc.documentum+json", MediaType.APPLICATION_ATOM_XML_VALUE,
        MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @TypedParam
                        CollectionParam param,
                        @RequestParam(value = "checked-out-by", required = false, defaultValue = "current-user")
                        CheckedOutBy checkedOutBy,
                        @RequestParam(value = "user-name", required = false)
                        String userName,
                        @RequestParam(value = "include-all-versions", required = false, defaultValue = "false")
                        boolean includeAllVersions,
                        @RequestUri
                        UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // Only SPECIFIC_USER needs user-name. A missing or empty value is reported as a missing
        // parameter, while other modes ignore user-name entirely.
        if (checkedOutBy == CheckedOutBy.SPECIFIC_USER && StringUtils.isEmpty(userName)) {
            throw new MissingServletRequestParameterException("user-name", "String");
        }

        // The result can be null for any mode other than the two handled in lockOwnerName, and it
        // is passed on unchanged.
        String lockOwner = lockOwnerName(checkedOutBy, userName);

        // Compared with the cabinet query, this chain also applies the q parameter as a full-text
        // search.
        PagedQueryTemplate template = new CheckedOutObjectsQueryTemplate(lockOwner, includeAllVersions).
                filter(param.getFilterQualification()).fullTextSearch(param.getQ()).order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).
                selectedFields(param.getAttributeView()).thumbnail(param.isThumbnail());

        // Items are mapped to the general SysObject model, since checked-out objects are not
        // limited to one type.
        PagedDataRetriever<SysObject> dataRetriever = new PagedPersistentDataRetriever(template,
                param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(), param.getAttributeView(), SysObject.class);

        // The query runs here, once per request.
        Page<SysObject> page = dataRetriever.get();
        
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }            

    /**
     * Maps the mode to a name. CURRENT_USER gives the user from RepositoryContextHolder,
     * SPECIFIC_USER gives the supplied user-name, and any other value leaves null. For example,
     * the default checked-out-by=current-user yields the user name of the current repository
     * context.
     */
    private String lockOwnerName(CheckedOutBy checkedOutBy, String userName) {
        String lockOwner = null;
        switch (checkedOutBy) {
            case CURRENT_USER:
                lockOwner = RepositoryContextHolder.getUserName();
                break;
            case SPECIFIC_USER:
                lockOwner = userName;
                break;
            default:
                break;
        }
        return lockOwner;
    }
}
