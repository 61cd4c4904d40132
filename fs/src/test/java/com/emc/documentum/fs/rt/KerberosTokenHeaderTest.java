/*
 * Round-trips a KerberosBinarySecurityToken through a JAXB-marshalled Security header and rebuilds
 * the token from the generic binary token read back. The tests check that the ticket bytes, id,
 * value type and encoding survive, and that the GSS-wrapped value type is found in
 * KerberosValueType.Wrapped while the plain one is not. A null value type is refused at
 * construction.
 */
package com.emc.documentum.fs.rt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.datamodel.impl.soap.Security;
import com.emc.documentum.fs.rt.handlers.KerberosBinarySecurityToken;
import com.emc.documentum.fs.rt.handlers.KerberosEncodingType;
import com.emc.documentum.fs.rt.handlers.KerberosValueType;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The client puts its Kerberos ticket into the WS-Security header; the server reads it back from
 * the header's tokens, decodes it, and refuses GSS-wrapped tickets.
 */
public class KerberosTokenHeaderTest {

    /**
     * Adds the token as the header's only binary token, marshals the header and unmarshals it,
     * then wraps the first token read back in a new KerberosBinarySecurityToken.
     */
    private static KerberosBinarySecurityToken throughHeader(KerberosBinarySecurityToken token) throws Exception {
        Security header = new Security();
        header.getBinarySecurityTokens().add(token);
        JAXBContext jc = JAXBContext.newInstance(Security.class);
        StringWriter xml = new StringWriter();
        jc.createMarshaller().marshal(header, xml);
        Security back = (Security) jc.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        return new KerberosBinarySecurityToken(back.getBinarySecurityTokens().get(0));
    }

    @Test
    public void ticketAndItsTypesSurviveTheHeader() throws Exception {
        // The ticket mixes a high byte (0xff) and a zero byte; assertArrayEquals below checks that
        // the decoded value matches every byte.
        byte[] ticket = {0x60, 0x01, (byte) 0xff, 0x00};

        KerberosBinarySecurityToken read = throughHeader(
                new KerberosBinarySecurityToken(ticket, "krb", KerberosValueType.KERBEROSV5_AP_REQ));

        assertArrayEquals(ticket, read.getDecodedValue());
        assertEquals(KerberosValueType.KERBEROSV5_AP_REQ, read.getKerberosValueType());
        // No encoding type was passed to the constructor, so BASE64 is the encoding the token
        // reports by itself.
        assertEquals(KerberosEncodingType.BASE64, read.getKerberosEncodingType());
        assertEquals("krb", read.getId());
        // The plain AP-REQ value type is not in the Wrapped set.
        assertFalse(KerberosValueType.Wrapped.contains(read.getValueType()));
    }

    @Test
    public void gssWrappedTicketIsRecognised() throws Exception {
        KerberosBinarySecurityToken read = throughHeader(
                new KerberosBinarySecurityToken(new byte[] {1}, KerberosValueType.GSS_KERBEROSV5_AP_REQ1510));

        assertTrue(KerberosValueType.Wrapped.contains(read.getValueType()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownValueTypeIsRefused() {
        // A null value type makes the constructor throw IllegalArgumentException, which the
        // annotation expects.
        new KerberosBinarySecurityToken(new byte[] {1}, null);
    }
}
