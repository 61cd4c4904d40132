package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.context.handler.PreInitExtensionContextHandler;

import java.io.IOException;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * Runs before the application context is refreshed (web.xml contextInitializerClasses): the
 * runtime settings (rest-api-runtime.properties) join both the application environment and the
 * context's own, after the JVM system properties, the OS environment (and, for the context, the
 * web app's context parameters), so that a -D overrides the file; the conditions on the
 * configuration classes (the authentication mode) then read the same settings as the @Value
 * fields. The pre-init extensions (media types, URI templates) are registered.
 */
public class RestContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    public static final String RUNTIME_CONFIG_FILE = "rest-api-runtime.properties";

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        AppEnvironment.INSTANCE.addLastPropertySource(RUNTIME_CONFIG_FILE);
        try {
            applicationContext.getEnvironment().getPropertySources()
                    .addLast(new ResourcePropertySource(new ClassPathResource(RUNTIME_CONFIG_FILE)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new PreInitExtensionContextHandler().handle();
    }
}
