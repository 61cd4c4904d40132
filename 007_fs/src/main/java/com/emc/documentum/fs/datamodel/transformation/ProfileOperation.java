package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// used to specify operation types performed by profile
@XmlEnum
@XmlType(name = "ProfileOperation", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlRootElement(name = "ProfileOperation")
@XmlAccessorType(XmlAccessType.FIELD)
public enum ProfileOperation {
	// transformation
	TRANSFORM,
	// metadata extraction
	EXTRACTPROPERTIES
}
