package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.ProfileParamFile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper: one theParamFiles element per ProfileParamFile, followed by repository.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addProfiles", propOrder = {
    "theParamFiles",
    "repository"
})
public class AddProfiles {

    protected List<ProfileParamFile> theParamFiles;
    // Stored as given, with no check for null or empty.
    protected String repository;

    /**
     * Gets the value of the theParamFiles property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the theParamFiles property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTheParamFiles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProfileParamFile }
     * 
     * 
     */
    public List<ProfileParamFile> getTheParamFiles() {
        // Created on first access so callers can add items directly. Left empty, it produces no
        // theParamFiles elements.
        if (theParamFiles == null) {
            theParamFiles = new ArrayList<ProfileParamFile>();
        }
        return this.theParamFiles;
    }

    /**
     * Gets the value of the repository property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRepository() {
        return repository;
    }

    /**
     * Sets the value of the repository property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRepository(String value) {
        this.repository = value;
    }

}
