/*
 * Checks both visitors over the property model. PropertySet.set picks a property class from the
 * runtime type of the value, keeps one property per name, and formats a property for a query.
 * Property.accept calls the visitor overload for the property's own class. The tests use one value
 * of each kind, then read back the stored property classes and values or the order of the recorded
 * visits.
 */
package com.emc.documentum.fs.datamodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.BooleanArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.NumberArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * PropertySet.set turns a Java value into the property type that matches it (value visitor), and
 * Property.accept sends each property to the visit overload of its type (property visitor).
 */
public class PropertyVisitorTest {

    @Test
    public void valueTypeChoosesPropertyType() {
        PropertySet set = new PropertySet();
        // The embedded single quote is used below to check query escaping.
        set.set("title", "a'b");
        set.set("count", 3);
        set.set("big", 4L);
        set.set("flag", Boolean.TRUE);
        set.set("when", new Date(0));
        set.set("id", new ObjectId("0900000180000001"));
        set.set("keywords", new String[] {"x", "y"});
        set.set("sizes", new int[] {1, 2});
        set.set("none", null);

        assertTrue(set.get("title") instanceof StringProperty);
        // An int value is kept as an Integer inside the NumberProperty, not widened.
        assertEquals(Integer.valueOf(3), ((NumberProperty) set.get("count")).getValue());
        // A long value is kept as a Long, so the property keeps the boxed type it was given.
        assertEquals(Long.valueOf(4), ((NumberProperty) set.get("big")).getValue());
        assertTrue(((BooleanProperty) set.get("flag")).getValue());
        assertTrue(set.get("when") instanceof DateProperty);
        assertEquals("0900000180000001", ((ObjectIdProperty) set.get("id")).getValue().getId());
        assertArrayEquals(new String[] {"x", "y"}, ((StringArrayProperty) set.get("keywords")).getValues());
        // The int[] becomes boxed Integers, which equal the autoboxed 1 and 2 in this Number[].
        assertArrayEquals(new Number[] {1, 2}, ((NumberArrayProperty) set.get("sizes")).getValues());
        // A null value has no type to choose from and ends up as a StringProperty.
        assertTrue(set.get("none") instanceof StringProperty);
        // The value is quoted and its quote is doubled: name title and value a'b give
        // title='a''b'.
        assertEquals("title='a''b'", set.get("title").getQueryFormattedProperty());
    }

    @Test
    public void setReplacesPropertyOfSameName() {
        PropertySet set = new PropertySet();
        set.set("count", 3);
        // A second set under the same name replaces the first property, even when the new value
        // has another type.
        set.set("count", "three");

        int n = 0;
        // The set is iterated directly, so the count below shows how many properties it actually
        // holds.
        for (Property ignored : set) {
            n++;
        }
        assertEquals(1, n);
        assertEquals("three", ((StringProperty) set.get("count")).getValue());
    }

    @Test
    public void acceptCallsOverloadOfRuntimeType() {
        final List<String> visited = new ArrayList<String>();
        // Each overload records its own tag, so the list shows which overload each accept call
        // reached.
        IPropertyVisitor visitor = new IPropertyVisitor() {
            public void visit(StringProperty p) { visited.add("string"); }
            public void visit(NumberProperty p) { visited.add("number"); }
            public void visit(BooleanProperty p) { visited.add("boolean"); }
            public void visit(DateProperty p) { visited.add("date"); }
            public void visit(ObjectIdProperty p) { visited.add("id"); }
            public void visit(RichTextProperty p) { visited.add("richtext"); }
            public void visit(StringArrayProperty p) { visited.add("string[]"); }
            public void visit(NumberArrayProperty p) { visited.add("number[]"); }
            public void visit(BooleanArrayProperty p) { visited.add("boolean[]"); }
            public void visit(DateArrayProperty p) { visited.add("date[]"); }
            public void visit(ObjectIdArrayProperty p) { visited.add("id[]"); }
        };
        // The properties are of four different classes, and the ObjectIdArrayProperty is built
        // from a name only.
        Property[] properties = {new NumberProperty("n", 1), new StringArrayProperty("s", new String[0]),
                new BooleanProperty("b", true), new ObjectIdArrayProperty("ids")};
        for (Property property : properties) {
            property.accept(visitor);
        }
        // The tags follow the array order and each matches its property's runtime class, so each
        // accept called the overload for its own class.
        assertEquals("[number, string[], boolean, id[]]", visited.toString());
    }
}
