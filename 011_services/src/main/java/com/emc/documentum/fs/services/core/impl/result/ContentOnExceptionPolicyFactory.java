/*
 * Eagerly created singleton that supplies the policy for exceptions during content handling;
 * getPolicy ignores the profile and returns a new ThrowExceptionPolicy on every call.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;

class ContentOnExceptionPolicyFactory {

    private static ContentOnExceptionPolicyFactory ourInstance = new ContentOnExceptionPolicyFactory();

    static ContentOnExceptionPolicyFactory getInstance() {
        return ourInstance;
    }

    private ContentOnExceptionPolicyFactory() {
    }

    IContentOnExceptionPolicy getPolicy(ContentProfile profile){
        return new ThrowExceptionPolicy();
    }
}
