package com.emc.documentum.fs.datamodel.core.bpm.taskmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Registered by the task management ObjectFactory; no operation fills it yet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCommentMetaData")
public class TCommentMetaData {

}
