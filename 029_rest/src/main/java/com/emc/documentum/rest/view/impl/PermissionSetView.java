/*
 * Renders a permission set model as a linkable view that gets its links from customize: an edit
 * link back to the request URI when the caller flagged edit rights, and an ACL link built from the
 * model's id. It reports no canonical resource URI and returns null for URI template variables, so
 * these two links are what it adds.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.PermissionSetObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Map;

@DataViewBinding(modelType = PermissionSetObject.class)
public class PermissionSetView extends LinkableView<PermissionSetObject> {

    /**
     * Key looked up in the extra parameters map passed to the constructor.
     */
    private static final String HAS_EDIT_PERMISSION = "has-edit-permission";

    public PermissionSetView(PermissionSetObject permissionsObject, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                             Map<String, Object> others) {
        super(permissionsObject, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        return null;
    }

    public void customize() {
        addEditLink();
        addAclObjectLink();
    }

    @Override
    public String canonicalResourceUri(final boolean validate) {
        return null;
    }

    private void addAclObjectLink() {
        String aclId = getDataInternal().getId();//In our case id equal to acl id
        if (!Strings.isNullOrEmpty(aclId)) {
            makeLink(CoreLinkRelation.ACL.rel(), idUriBuilder("acl", aclId).build());
        }
    }

    private void addEditLink() {
        // The value is read through toString and Boolean.valueOf, so Boolean.TRUE or the text
        // "True" gives an edit link, while "yes" or any other text gives none.
        if (otherParams != null && otherParams.containsKey(HAS_EDIT_PERMISSION)) {
            Boolean hasEditPermission = false;
            Object hasPermission = otherParams.get(HAS_EDIT_PERMISSION);
            hasEditPermission = Boolean.valueOf(hasPermission.toString());
            if (hasEditPermission) {
                makeLink(LinkRelation.EDIT.rel(), uriInfo.getRequestUri());
            }
        }
    }

}
