/*
 * GWT constants whose two accessors return the values stored under the keys version.number and
 * build.number.
 */
package com.emc.documentum.xml.xforms.gwt.client.impl;

import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.LocalizableResource;

public interface XFormsConstants extends Constants {

    @LocalizableResource.Key("version.number")
    String versionNumber();

    @LocalizableResource.Key("build.number")
    String buildNumber();
}
