/*
 * Applies the media type named in the custom registry source to the managed media type registry.
 * refresh() reloads the source and registers null in the registry. handle() leaves the registry
 * alone when the name is null or empty, and throws when the name maps to no ManagedMediaTypes
 * value.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.http.ManagedMediaTypeRegistry;
import com.emc.documentum.rest.http.ManagedMediaTypes;
import com.google.common.base.Strings;

/**
 * handler of managed media-type for extensions
 */
public class ManagedMediaTypesHandler implements ExtensionHandler {

    @Override
    public void handle(){
        String mediaType = CustomResourceRegistrySource.INSTANCE.getMediaType();
        if (!Strings.isNullOrEmpty(mediaType)) {
            ManagedMediaTypes managedMediaTypes = ManagedMediaTypes.ofName(mediaType);
            if (managedMediaTypes == null) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE
                        .get("E_INVALID_MEDIA_TYPE_REGISTRY_VALUE", new Object[]{mediaType}));
            }
            ManagedMediaTypeRegistry.INSTANCE.register(managedMediaTypes);
        }
    }

    @Override
    public void refresh(){
        CustomResourceRegistrySource.INSTANCE.refresh();
        ManagedMediaTypeRegistry.INSTANCE.register(null);
    }

}
