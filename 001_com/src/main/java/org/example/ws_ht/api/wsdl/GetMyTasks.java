/*
 * Request element getMyTasks, with the same seven fields and propOrder as GetMyTaskAbstracts.
 * Fields are bound directly and written in propOrder order, with null scalars omitted, and the
 * status list is the only repeated element.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TStatus;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMyTasks", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "taskType",
    "genericHumanRole",
    "workQueue",
    "status",
    "whereClause",
    "createdOnClause",
    "maxTasks"
})
@SuppressWarnings("all")
public class GetMyTasks {

    protected String taskType;
    protected String genericHumanRole;
    protected String workQueue;
    // Status filter list; each entry becomes one status element and an empty list writes none.
    protected List<TStatus> status;
    protected String whereClause;
    // Clause strings are passed through as text; nothing here parses or checks them.
    protected String createdOnClause;
    // Boxed so that no limit can be expressed as null, which drops the maxTasks element.
    protected Integer maxTasks;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String value) {
        this.taskType = value;
    }

    public String getGenericHumanRole() {
        return genericHumanRole;
    }

    public void setGenericHumanRole(String value) {
        this.genericHumanRole = value;
    }

    public String getWorkQueue() {
        return workQueue;
    }

    public void setWorkQueue(String value) {
        this.workQueue = value;
    }

    // No setter: add statuses to this live list, which is created on first access.
    public List<TStatus> getStatus() {
        if (status == null) {
            status = new ArrayList<TStatus>();
        }
        return this.status;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String value) {
        this.whereClause = value;
    }

    public String getCreatedOnClause() {
        return createdOnClause;
    }

    public void setCreatedOnClause(String value) {
        this.createdOnClause = value;
    }

    public Integer getMaxTasks() {
        return maxTasks;
    }

    public void setMaxTasks(Integer value) {
        this.maxTasks = value;
    }

}
