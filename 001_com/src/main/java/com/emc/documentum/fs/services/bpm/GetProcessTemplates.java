/*
 * Request wrapper for getProcessTemplates. It carries the repository name, a folder path and a
 * string of additional attributes as three child elements in that order.
 */
package com.emc.documentum.fs.services.bpm;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProcessTemplates", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "repositoryName",
    "folderPath",
    "additionalAttrs"
})
@SuppressWarnings("all")
public class GetProcessTemplates {

    protected String repositoryName;
    protected String folderPath;
    // A single string, not a list, and nothing in this class parses or splits it. Leaving it null
    // leaves the element out of the request.
    protected String additionalAttrs;

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String value) {
        this.folderPath = value;
    }

    public String getAdditionalAttrs() {
        return additionalAttrs;
    }

    public void setAdditionalAttrs(String value) {
        this.additionalAttrs = value;
    }

}
