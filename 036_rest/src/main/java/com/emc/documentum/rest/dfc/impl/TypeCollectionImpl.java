/*
 * Converts the rows of a type query into TypeObjects through one shared TypeManagerImpl, with the
 * locale and inherited flag fixed when the collection is built. The attribute view picks the path
 * for each row. ALL builds the full localized definition by type name. A non-standard type
 * category with any view except NONE reloads the type by name. Every other row is converted
 * straight from its own values. Results keep the order of the result set, one TypeObject per row.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.TypeManager;
import com.emc.documentum.rest.dfc.TypeParameter;
import com.emc.documentum.rest.model.TypeObject;

import java.util.ArrayList;
import java.util.List;

public class TypeCollectionImpl extends ObjectCollectionManagerImpl<TypeObject> {

    private static final int STANDARD_TYPE = 0;

    private final String locale;
    private final boolean inherited;
    private static final TypeManager dfcTypeManager = new TypeManagerImpl();

    public TypeCollectionImpl(TypeParameter parameter) {
        this(parameter.isInherited(), parameter.getLocale());
    }

    public TypeCollectionImpl(boolean inherited, String locale) {
        super(TypeObject.class);
        this.inherited = inherited;
        this.locale = locale;
    }

    @Override
    protected List<TypeObject> convert(IDfSession session, List<IDfTypedObject> resultSet, AttributeView attrView) throws DfException {
        List<TypeObject> result = new ArrayList<TypeObject>();
        for (IDfTypedObject typedObject : resultSet) {
            TypeObject type = null;
            if (attrView == AttributeView.ALL) {
                type = dfcTypeManager.getTypeDefinition(session, typedObject.getString("name"), locale, inherited, true);
            } else {
                // A row without type_category counts as standard; for example, type_category 0
                // gives false and any other value gives true.
                boolean special = typedObject.hasAttr("type_category") ? (typedObject.getInt("type_category") != STANDARD_TYPE ? true : false) : false;
                if (attrView != AttributeView.NONE && special) {
                    // Non-standard types are looked up again by name from the session
                    type = dfcTypeManager.getTypeDefinition(session, typedObject.getString("name"), attrView, inherited, true);
                } else {
                    type = dfcTypeManager.getTypeDefinition(typedObject, attrView, inherited, true);
                }
            }
            result.add(type);
        }
        return result;
    }
}
