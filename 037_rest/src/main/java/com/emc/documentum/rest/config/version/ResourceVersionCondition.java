/*
 * Decides registration by comparing the runtime compatibility version with the annotation's
 * version. For example, with runtime 7.2 and @ResourceVersion(SEVEN_DOT_ONE), compare gives 1, so
 * noLaterThan is false and the class is skipped unless effectAnyLaterVersion is set.
 */
package com.emc.documentum.rest.config.version;

import java.util.Map;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Registers a controller annotated with {@link ResourceVersion} only when the configured
 * compatibility version selects it.
 */
public class ResourceVersionCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        Map<String, Object> attributes = metadata.getAnnotationAttributes(ResourceVersion.class.getName());
        // Classes without the annotation are always registered.
        if (attributes == null) {
            return true;
        }
        CompatibleVersion version = (CompatibleVersion) attributes.get("value");
        boolean noLaterThan = ResourceVersionConfig.INSTANCE.noLaterThan(version.getVersion());
        boolean effectAnyLaterVersion = Boolean.TRUE.equals(attributes.get("effectAnyLaterVersion"));
        return effectAnyLaterVersion ? !noLaterThan : noLaterThan;
    }
}
