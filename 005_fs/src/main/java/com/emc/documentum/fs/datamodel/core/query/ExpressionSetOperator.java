package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Expression set operator which can be "AND" or "OR"
 *
 */
@XmlEnum
@XmlType(name = "ExpressionSetOperator", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum ExpressionSetOperator {
    AND, OR;
}
