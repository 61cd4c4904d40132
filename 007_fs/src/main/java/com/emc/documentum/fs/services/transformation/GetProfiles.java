/*
 * Pairs a repository string with a ProfileRequest, and JAXB binds both as the XML type
 * getProfiles.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProfiles", propOrder = {
    "repository",
    "theRequest"
})
public class GetProfiles {

    protected String repository;
    protected ProfileRequest theRequest;

    public String getRepository() {
        return repository;
    }

    public void setRepository(String value) {
        this.repository = value;
    }

    public ProfileRequest getTheRequest() {
        return theRequest;
    }

    public void setTheRequest(ProfileRequest value) {
        this.theRequest = value;
    }

}
