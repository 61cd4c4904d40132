/*
 * Checks ResourceVersionCondition, the Spring condition that decides whether a controller class is
 * registered, by passing it the annotation metadata of TypesController and
 * Compat71TypesController. The compatibility version is read from a system property, so each test
 * sets it and the @After method clears it, which keeps the tests independent of their order. With
 * no property the current controller wins, with 7.1 the compatible one wins, and 7.10 counts as
 * later than 7.1.
 */
package com.emc.documentum.rest.config.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.controller.Compat71TypesController;
import com.emc.documentum.rest.controller.TypesController;

import org.junit.After;
import org.junit.Test;
import org.springframework.core.type.StandardAnnotationMetadata;

/**
 * Which of two controllers of the same resource serves it: the 7.1 compatible one only when the
 * service runs as 7.1 (rest.api.compatibility.version), the current one otherwise.
 */
public class ResourceVersionConditionTest {
    private static final String KEY = "rest.api.compatibility.version";

    private static boolean registered(Class<?> controller) {
        // The condition context is passed as null, so matches must decide from the class metadata
        // and system properties alone.
        return new ResourceVersionCondition().matches(null, new StandardAnnotationMetadata(controller));
    }

    @After
    public void clear() {
        // System properties live for the whole JVM, so without this a version set by one test
        // would reach the next.
        System.clearProperty(KEY);
    }

    @Test
    public void currentVersionServesTheCurrentController() {
        assertTrue(registered(TypesController.class));
        assertFalse(registered(Compat71TypesController.class));
    }

    @Test
    public void compatibilityVersionServesTheCompatibleController() {
        System.setProperty(KEY, "7.1");
        assertFalse(registered(TypesController.class));
        assertTrue(registered(Compat71TypesController.class));
    }

    @Test
    public void laterVersionsCompareByNumber() {
        // Read as a decimal, 7.10 would equal 7.1; compared part by part, 10 > 1, so the current
        // controller is chosen.
        System.setProperty(KEY, "7.10");
        assertTrue(registered(TypesController.class));
        assertFalse(registered(Compat71TypesController.class));
    }
}
