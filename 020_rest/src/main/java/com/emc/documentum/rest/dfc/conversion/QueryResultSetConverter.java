/*
 * Maps each row of a DFC query result to a new PersistentObject, or a subclass, whose attributes
 * are that row's columns in column order. convert walks the rows in order and populate builds one
 * object per row, letting AttributeValue read each value and following the object's own
 * convertDate setting.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Convert the IDfTypedObject result set rows to a list of persistent objects
 */
public class QueryResultSetConverter {
    private final List<IDfTypedObject> resultSet;

    public QueryResultSetConverter(List<IDfTypedObject> resultSet) {
        this.resultSet = resultSet;
    }

    public <T extends PersistentObject> List<T> convert(Class<T> clazz) throws DfException {
        List<T> objects = Lists.newLinkedList();
        for (IDfTypedObject row : this.resultSet) {
            T object = populate(row, clazz);
            objects.add(object);
        }
        return objects;
    }

    public List<PersistentObject> convert() throws DfException {
        return convert(PersistentObject.class);
    }

    private <T extends PersistentObject> T populate(IDfTypedObject row, Class<T> clazz) throws DfException {
        T object;
        try {
            // Needs a public no-argument constructor; any reflection failure is wrapped in a
            // DfException and aborts the whole conversion.
            object = clazz.newInstance();
        } catch (Exception e) {
            throw new DfException(e);
        }
        for (int i = 0; i < row.getAttrCount(); i++) {
            IDfAttr attribute = row.getAttr(i);
            String name = attribute.getName();
            Object attrValue = AttributeValue.getValue(row, attribute, object.convertDate());
            Attribute<Object> attr = new Attribute<Object>(name, attrValue);
            object.addAttribute(attr);
        }

        return object;
    }

}
