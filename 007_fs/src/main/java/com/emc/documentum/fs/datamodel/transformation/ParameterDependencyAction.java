package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java enum for ParameterDependencyAction.
 * Dependent actions that takes place on the parameter when a predicate on the main parameter defined
 * in the ParameterDependency element is true.
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterDependencyAction"
)
@XmlRootElement(
   name = "ParameterDependencyAction"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlEnum
public enum ParameterDependencyAction {
   /**
    * JAXB reads and writes these constant names, so renaming one changes the stored form of every
    * dependency that uses it.
    */
   HIDE,
   MAINTAIN_PROPORTION
}
