package com.emc.documentum.rest.dfc.util;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.AspectTypeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Aspect types are queried from their module objects, whose attributes are not all meaningful:
 * "all" means the aspect type fields (AspectTypeObject.ALL_FIELDS), and a custom view keeps only
 * those of its attributes.
 */
public final class AspectTypeAttributeViewUtil {
    private AspectTypeAttributeViewUtil() {
    }

    public static AttributeView convertAspectTypeAttributeView(AttributeView view) {
        if (view == null) {
            return AttributeView.DEFAULT;
        }
        switch (view.name()) {
            case ALL:
                return new AttributeView(new ArrayList<String>(AspectTypeObject.ALL_FIELDS));
            case CUSTOM:
                List<String> attributes = new ArrayList<String>();
                for (String attribute : view.attributes()) {
                    if (AspectTypeObject.ALL_FIELDS.contains(attribute)) {
                        attributes.add(attribute);
                    }
                }
                return attributes.isEmpty() ? AttributeView.DEFAULT : new AttributeView(attributes);
            default:
                return view;
        }
    }
}
