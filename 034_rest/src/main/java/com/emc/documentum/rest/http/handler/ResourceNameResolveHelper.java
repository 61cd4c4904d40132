/*
 * Finds a controller class's resource name from the value of its @Controller or @RestController
 * annotation, and is used to choose the paging limit for each resource.
 */
package com.emc.documentum.rest.http.handler;

import com.google.common.base.Strings;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

public final class ResourceNameResolveHelper {

    private ResourceNameResolveHelper() {}

    public static String getResourceName(Class<?> clazz) {
        String resourceName = null;

        // A @Controller with a null or empty value falls through to the @RestController check.
        Controller controller = AnnotationUtils.findAnnotation(clazz, Controller.class);
        // has @Controller with a non-empty name
        if (controller != null && !Strings.isNullOrEmpty(controller.value())) {
            resourceName = controller.value();
        } else {
            RestController restController = AnnotationUtils.findAnnotation(clazz, RestController.class);
            // If neither annotation is found, the result is null. A @RestController with no value
            // gives its empty value, which is not filtered out the way an empty @Controller value
            // is.
            if (restController != null) {
                resourceName = restController.value();
            }
        }
        return resourceName;
    }
}
