/*
 * Scans the class files of two binding packages on disk and loads each class. For every interface
 * that extends XmlObject, it reads the static type field and checks that the SchemaType's full
 * Java name is that interface's own name. The recursive collect helper turns the folder tree into
 * qualified class names, and the test counts how many interfaces it checked.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.junit.Test;

/**
 * The compiled type system (built from src/main/xsd) must give every binding interface of 002
 * its type under the handle the interface names, bound back to that same interface.
 */
public class BindingTypeSystemTest {

    /**
     * Walks dir depth first, adding one dot-terminated package segment per subfolder and cutting
     * the six characters of ".class" from each file name, so sub/Foo.class under prefix p. becomes
     * p.sub.Foo; dir must exist, because listFiles returns null for a missing folder.
     */
    private static void collect(File dir, String pkg, List<String> names) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, pkg + f.getName() + ".", names);
            } else if (f.getName().endsWith(".class")) {
                names.add(pkg + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }

    @Test
    public void everyBindingInterfaceResolvesToItsOwnSchemaType() throws Exception {
        File classes = new File("target/classes");
        List<String> names = new ArrayList<String>();
        collect(new File(classes, "com/emc/documentum/xml/le/binding"), "com.emc.documentum.xml.le.binding.", names);
        collect(new File(classes, "org/w3/xlink"), "org.w3.xlink.", names);
        int checked = 0;
        for (String name : names) {
            Class<?> c = Class.forName(name);
            if (!c.isInterface() || !XmlObject.class.isAssignableFrom(c)) {
                continue;
            }
            Field f = c.getField("type");
            SchemaType type = (SchemaType) f.get(null);
            assertNotNull(name, type);
            assertEquals(name, c.getName(), type.getFullJavaName());
            checked++;
        }
        // The floor of more than 60 keeps the test from passing when few or no interfaces turn up
        // and almost nothing was checked.
        assertTrue("binding interfaces found: " + checked, checked > 60);
    }
}
