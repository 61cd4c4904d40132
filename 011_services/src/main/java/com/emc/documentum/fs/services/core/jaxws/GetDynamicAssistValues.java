package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper with six children. propOrder fixes their XML order as repositoryName,
 * schemaName, typeName, propertyName, propertySet, options. Each entry must match a field name.
 * Adding a field means listing it here as well, or JAXB rejects the class.
 */
@XmlRootElement(name = "getDynamicAssistValues", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDynamicAssistValues", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"repositoryName", "schemaName", "typeName", "propertyName", "propertySet", "options"})
public class GetDynamicAssistValues {

    // All children are unqualified. The four name fields are plain strings with no validation, and
    // a missing element leaves null.
    @XmlElement(name = "repositoryName", namespace = "")
    private String repositoryName;
    @XmlElement(name = "schemaName", namespace = "")
    private String schemaName;
    @XmlElement(name = "typeName", namespace = "")
    private String typeName;
    @XmlElement(name = "propertyName", namespace = "")
    private String propertyName;
    // propertySet and options are complex types bound by their own classes. Each is null when its
    // element is absent.
    @XmlElement(name = "propertySet", namespace = "")
    private PropertySet propertySet;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns String
     */
    public String getRepositoryName() {
        return this.repositoryName;
    }

    /**
     * 
     * @param repositoryName
     *     the value for the repositoryName property
     */
    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getSchemaName() {
        return this.schemaName;
    }

    /**
     * 
     * @param schemaName
     *     the value for the schemaName property
     */
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * 
     * @param typeName
     *     the value for the typeName property
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * 
     * @param propertyName
     *     the value for the propertyName property
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * 
     * @return
     *     returns PropertySet
     */
    public PropertySet getPropertySet() {
        return this.propertySet;
    }

    /**
     * 
     * @param propertySet
     *     the value for the propertySet property
     */
    public void setPropertySet(PropertySet propertySet) {
        this.propertySet = propertySet;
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
