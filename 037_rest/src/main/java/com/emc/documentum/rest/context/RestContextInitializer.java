package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.context.handler.PreInitExtensionContextHandler;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Runs before the application context is refreshed (web.xml contextInitializerClasses): the
 * runtime settings (rest-api-runtime.properties) go first into the application environment, so
 * that the conditions on the configuration classes (the authentication mode) can read them, and
 * the pre-init extensions (media types, URI templates) are registered.
 */
public class RestContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    public static final String RUNTIME_CONFIG_FILE = "rest-api-runtime.properties";

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        AppEnvironment.INSTANCE.addFirstPropertySource(RUNTIME_CONFIG_FILE);
        new PreInitExtensionContextHandler().handle();
    }
}
