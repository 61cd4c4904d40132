package com.emc.documentum.fs.datamodel.core.bpm;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.datamodel.core.bpm package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.emc.documentum.fs.datamodel.core.bpm
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ProcessPerformerAssignmentInfo }
     * 
     */
    public ProcessPerformerAssignmentInfo createProcessPerformerAssignmentInfo() {
        // Each factory method returns a new, empty bean with no fields set; nothing is cached, so
        // two calls never share an instance.
        return new ProcessPerformerAssignmentInfo();
    }

    /**
     * Create an instance of {@link ProcessAliasAssignmentInfo }
     * 
     */
    public ProcessAliasAssignmentInfo createProcessAliasAssignmentInfo() {
        return new ProcessAliasAssignmentInfo();
    }

    /**
     * Create an instance of {@link ProcessInfo }
     * 
     */
    public ProcessInfo createProcessInfo() {
        // The @XmlRegistry annotation lets a JAXB context built from this class find these bean
        // types through the return types of the create methods, so each bound type needs its
        // method here.
        return new ProcessInfo();
    }

    /**
     * Create an instance of {@link ProcessNoteInfo }
     * 
     */
    public ProcessNoteInfo createProcessNoteInfo() {
        return new ProcessNoteInfo();
    }

    /**
     * Create an instance of {@link ProcessPackageInfo }
     * 
     */
    public ProcessPackageInfo createProcessPackageInfo() {
        return new ProcessPackageInfo();
    }

}
