/*
 * Declares how callers get a TypeObject for a repository type and list its custom attribute names.
 * The overloads differ in where the type comes from: by name with a session opened on demand, by
 * name within the caller's session, or from an already loaded typed object. A locale or a
 * TypeParameter asks for the localized form, and an AttributeView asks for the attribute-only
 * form.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.TypeObject;

import java.util.Set;

public interface TypeManager {
    TypeObject getTypeDefinition(String typeName, String locale, boolean recursive, boolean convertAttrType) throws DfException;

    TypeObject getTypeDefinition(String typeName, TypeParameter parameter) throws DfException;

    TypeObject getTypeDefinition(IDfSession session, String typeName, String locale, boolean recursive, boolean convertAttrType) throws DfException;

    TypeObject getTypeDefinition(String typeName, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException;

    TypeObject getTypeDefinition(IDfSession session, String typeName, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException;

    TypeObject getTypeDefinition(IDfTypedObject dfType, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException;

    Set<String> getCustomAttributes(String typeName) throws DfException;
}
