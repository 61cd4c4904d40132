/*
 * Abstract JAXB-mapped base type that implements VisitableModelEntity and declares no members of
 * its own.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso pulls the four listed subclasses into any JAXB context built from this type, so they
 * can bind where Annotation is expected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Annotation")
@XmlSeeAlso({ WebMethodAnnotation.class, WebParamAnnotation.class, WebResultAnnotation.class, SOAPBindingAnnotation.class })
public abstract class Annotation implements VisitableModelEntity {

}
