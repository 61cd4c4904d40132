// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.transform;

import com.documentum.services.dam.df.IContentAttrValue;

public interface ICTSTargetInfo {
    String getProfileName();
    String getTargetPageModifier();
    int getPage();
    String getTargetFormat();
    String getDfType();
    int getTargetFileSize();
    IContentAttrValue[] getTargetProperties();
    String getTargetId();
}
