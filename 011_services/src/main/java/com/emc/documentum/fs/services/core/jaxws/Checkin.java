/*
 * Gathers the inputs of a checkin XML element into one object that JAXB fills and reads field by
 * field, since access is by field. The getters and setters pass values through unchanged, with no
 * checks, so any validation of the data package, version strategy, labels or options happens
 * wherever this request is consumed.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * When writing, JAXB emits the five children in this order. Each name must match a field name
 * exactly; isRetainLock here is the field's own name, not one derived from the isIsRetainLock
 * getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkin", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "dataPackage", "versionStrategy", "isRetainLock", "symbolicLabels", "options" })
@XmlRootElement(name = "checkin", namespace = "http://core.services.fs.documentum.emc.com/")
public class Checkin {

    @XmlElement(name = "dataPackage", namespace = "")
    private DataPackage dataPackage;
    @XmlElement(name = "versionStrategy", namespace = "")
    private VersionStrategy versionStrategy;
    // As a primitive this field is never null. If the isRetainLock element is missing on reading,
    // the field keeps its default of false, and on writing a value is always emitted.
    @XmlElement(name = "isRetainLock", namespace = "")
    private boolean isRetainLock;
    // Each string is written as its own repeated symbolicLabels element, with no surrounding
    // wrapper element. A null list writes no label elements at all.
    @XmlElement(name = "symbolicLabels", namespace = "")
    private List<String> symbolicLabels;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns DataPackage
     */
    public DataPackage getDataPackage() {
        return this.dataPackage;
    }

    /**
     * 
     * @param dataPackage
     *     the value for the dataPackage property
     */
    public void setDataPackage(DataPackage dataPackage) {
        this.dataPackage = dataPackage;
    }

    /**
     * 
     * @return
     *     returns VersionStrategy
     */
    public VersionStrategy getVersionStrategy() {
        return this.versionStrategy;
    }

    /**
     * 
     * @param versionStrategy
     *     the value for the versionStrategy property
     */
    public void setVersionStrategy(VersionStrategy versionStrategy) {
        this.versionStrategy = versionStrategy;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isIsRetainLock() {
        return this.isRetainLock;
    }

    /**
     * 
     * @param isRetainLock
     *     the value for the isRetainLock property
     */
    public void setIsRetainLock(boolean isRetainLock) {
        this.isRetainLock = isRetainLock;
    }

    /**
     * 
     * @return
     *     returns List<String>
     */
    public List<String> getSymbolicLabels() {
        return this.symbolicLabels;
    }

    /**
     * 
     * @param symbolicLabels
     *     the value for the symbolicLabels property
     */
    public void setSymbolicLabels(List<String> symbolicLabels) {
        // Keeps the caller's list reference as given, so later changes the caller makes to that
        // list show up in this request.
        this.symbolicLabels = symbolicLabels;
    }

    /**
     * 
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     * 
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
