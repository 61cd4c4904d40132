/*
 * Confirms that every given name is a known resource and stops at the first unknown one; calling
 * with no names passes.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;

public class ResourceNameValidator {

    private ResourceNameValidator() {
    }

    public static void validate(String... resources) {
        for (String name : resources) {
            if (!ResourceControllerManager.INSTANCE.hasResource(name)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNKNOWN_RESOURCE_NAME", name));
            }
        }
    }
}
