/*
 * Singleton factory that builds a new ContentLoader on each call, passing it the on-exception
 * policy that ContentOnExceptionPolicyFactory chooses for the given content profile.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;

public class ContentLoaderFactory {
    private static ContentLoaderFactory ourInstance = new ContentLoaderFactory();

    public static ContentLoaderFactory getInstance() {
        return ourInstance;
    }

    public IContentLoader getContentLoader(ContentProfile contentProfile) {
        return new ContentLoader(ContentOnExceptionPolicyFactory.getInstance().getPolicy(contentProfile));
    }

    private ContentLoaderFactory() {
    }
}
