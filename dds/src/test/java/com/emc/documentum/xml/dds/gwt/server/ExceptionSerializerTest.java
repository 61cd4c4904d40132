/*
 * Checks how ExceptionSerializer turns server exceptions into the serializable forms the GWT
 * client receives. A database exception cause keeps its message, constant name and code, an Error
 * cause is dropped, and an exception that is already serializable, or null, comes back unchanged.
 */
package com.emc.documentum.xml.dds.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBException;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.xhive.error.XhiveException;

import org.junit.Test;

/**
 * How server exceptions travel to the browser client.
 */
public class ExceptionSerializerTest {

    @Test
    public void aDatabaseErrorKeepsItsCodeAndSimpleMessage() {
        XhiveException e = new XhiveException(XhiveException.NAME_ALREADY_EXISTS, "name in use");
        // The outer DDSException keeps its own message, while its XhiveException cause becomes a
        // SerializableXDBException.
        SerializableException s = ExceptionSerializer.serialize(new DDSException("store failed", e));
        assertEquals("store failed", s.getMessage());
        SerializableXDBException cause = (SerializableXDBException) s.getCause();
        assertEquals("name in use", cause.getSimpleMessage());
        // The constant comes back as its name, next to its numeric code.
        assertEquals("NAME_ALREADY_EXISTS", cause.getMessageConstant());
        assertEquals(XhiveException.NAME_ALREADY_EXISTS, cause.getErrorCode());
    }

    @Test
    public void anErrorEndsTheCauseChain() {
        SerializableException s = ExceptionSerializer.serialize(new DDSException("outer", new OutOfMemoryError()));
        // The OutOfMemoryError is not carried over, so the client sees the outer message with no
        // cause.
        assertNull(s.getCause());
    }

    @Test
    public void aSerializableExceptionIsPassedAsItIs() {
        SerializableException original = new SerializableException("as is", null);
        // The very same instance comes back, not a copy; null maps to null.
        assertSame(original, ExceptionSerializer.serialize(original));
        assertTrue(ExceptionSerializer.serialize(null) == null);
    }
}
