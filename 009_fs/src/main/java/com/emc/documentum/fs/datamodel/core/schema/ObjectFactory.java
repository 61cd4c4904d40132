/*
 * Lets JAXB, and callers, build the schema package's classes. Each create method returns a fresh
 * instance from the no-argument constructor, with every field at its default and every list left
 * null until its getter first runs. RelationshipDegree and ValueAssistRequestType have no create
 * method here, since JAXB maps enums through their @XmlEnum annotation.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB creates the registry reflectively, so a public no-argument constructor is needed.
     */
    public ObjectFactory() {
    }

    public TypeInfo createTypeInfo() {
        return new TypeInfo();
    }

    public PropertyInfo createPropertyInfo() {
        return new PropertyInfo();
    }

    public RelationshipInfo createRelationshipInfo() {
        return new RelationshipInfo();
    }

    public SchemaInfo createSchemaInfo() {
        return new SchemaInfo();
    }

    public RepositoryInfo createRepositoryInfo() {
        return new RepositoryInfo();
    }

    public ValueAssist createValueAssist() {
        return new ValueAssist();
    }

    public ValueInfo createValueInfo() {
        return new ValueInfo();
    }

    public PropertyDisplaySection createPropertyDisplaySection() {
        return new PropertyDisplaySection();
    }

    public PropertyDisplayInfo createPropertyDisplayInfo() {
        return new PropertyDisplayInfo();
    }

    public ValueAssistSnapshot createValueAssistSnapshot() {
        return new ValueAssistSnapshot();
    }

    public ValueAssistTypeIdentifier createValueAssistTypeIdentifier() {
        return new ValueAssistTypeIdentifier();
    }

    public ValueAssistRequest createValueAssistRequest() {
        return new ValueAssistRequest();
    }

    public TypeFilter createTypeFilter() {
        return new TypeFilter();
    }

}
