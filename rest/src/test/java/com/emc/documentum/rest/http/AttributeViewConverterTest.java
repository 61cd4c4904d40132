/*
 * Checks how AttributeViewConverter reads the view parameter. null and :default give the shared
 * DEFAULT view, and :all gives ALL. Any other value is read as a comma-separated list of
 * attributes that forms a CUSTOM view.
 */
package com.emc.documentum.rest.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.http.converter.AttributeViewConverter;

import java.util.Arrays;

import org.junit.Test;

/**
 * The view= parameter.
 */
public class AttributeViewConverterTest {
    private final AttributeViewConverter converter = new AttributeViewConverter();

    @Test
    public void namedViews() {
        // assertSame requires the named views to be single shared instances, not equal copies; a
        // missing parameter counts as :default.
        assertSame(AttributeView.DEFAULT, converter.convert(null));
        assertSame(AttributeView.DEFAULT, converter.convert(":default"));
        assertSame(AttributeView.ALL, converter.convert(":all"));
    }

    @Test
    public void customViewListsTheAttributes() {
        AttributeView view = converter.convert("object_name,r_object_id,dm.title");
        assertEquals(AttributeView.ViewName.CUSTOM, view.name());
        // The attributes keep their order, and dotted names such as dm.title are accepted.
        assertEquals(Arrays.asList("object_name", "r_object_id", "dm.title"), view.attributes());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsEmptyItem() {
        // An empty item between two commas is an error, not skipped.
        converter.convert("a,,b");
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherCharacters() {
        // A quote is not an accepted character, so the whole value is rejected.
        converter.convert("a,b'");
    }
}
