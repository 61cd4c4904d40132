/*
 * Base for Ant data types that gather nested children into one ordered list.
 */
package com.emc.documentum.xml.dds.ant.type;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.DataType;

public class ListDataType extends DataType {

    private List list = new ArrayList();

    public void add(Object o) {
        // An element given by refid may not also have nested children.
        if (isReference()) {
            throw noChildrenAllowed();
        }
        list.add(o);
    }

    public List getList() {
        return list;
    }
}
