/*
 * Holds the rows a task query returns as untyped entries; JAXB writes each row according to its
 * runtime class.
 */
package org.example.ws_ht.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The rows a task query returns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTaskQueryResultSet", propOrder = {
    "row"
})
public class TTaskQueryResultSet {

    protected List<Object> row;

    public List<Object> getRow() {
        // Created on first read; an absent element yields an empty list, and callers add rows to
        // the returned live list.
        if (row == null) {
            row = new ArrayList<Object>();
        }
        return row;
    }

    public void setRow(List<Object> value) {
        this.row = value;
    }

}
