/*
 * Holds the parts of a task query as a JAXB-bound value object: three clause strings plus a result
 * limit and a starting offset. The plain getters and setters let callers read and set each part.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB reads and writes the protected fields directly, so accessor logic added
 * later would not run during marshalling; propOrder fixes the XML element sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "selectClause",
    "whereClause",
    "orderByClause",
    "maxTasks",
    "taskIndexOffset"
})
@SuppressWarnings("all")
public class Query {

    protected String selectClause;
    protected String whereClause;
    protected String orderByClause;
    // Boxed Integer lets an absent element stay null instead of becoming 0.
    protected Integer maxTasks;
    protected Integer taskIndexOffset;

    public String getSelectClause() {
        return selectClause;
    }

    public void setSelectClause(String value) {
        this.selectClause = value;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String value) {
        this.whereClause = value;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String value) {
        this.orderByClause = value;
    }

    public Integer getMaxTasks() {
        return maxTasks;
    }

    public void setMaxTasks(Integer value) {
        this.maxTasks = value;
    }

    public Integer getTaskIndexOffset() {
        return taskIndexOffset;
    }

    public void setTaskIndexOffset(Integer value) {
        this.taskIndexOffset = value;
    }

}
