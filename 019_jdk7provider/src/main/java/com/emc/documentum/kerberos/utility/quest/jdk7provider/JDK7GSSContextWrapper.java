/*
 * Adapts a standard org.ietf.jgss GSSContext to the JDK-internal GSSContextSpi interface, so that
 * a context made by the wrapped manager can stand in as a mechanism context. Most methods pass
 * straight through to the wrapped context. Names and credentials it returns are rewrapped through
 * the factory, and the provider also comes from the factory. The SPI passes context-establishment
 * tokens in without the mechanism-independent GSS header and expects replies without it. So
 * initSecContext and acceptSecContext add a header built from the mechanism OID before forwarding,
 * and strip it from the reply. The buffer-and-offset forms of wrap and unwrap build a new token
 * first, then copy it into the caller's array after a bounds check.
 */
package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import com.dstc.security.util.logging.Log;
import com.dstc.security.util.logging.LogFactory;
import com.sun.security.jgss.InquireType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Provider;

import org.ietf.jgss.ChannelBinding;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.MessageProp;
import org.ietf.jgss.Oid;

import sun.security.jgss.GSSHeader;
import sun.security.jgss.spi.GSSContextSpi;
import sun.security.jgss.spi.GSSCredentialSpi;
import sun.security.jgss.spi.GSSNameSpi;
import sun.security.util.ObjectIdentifier;

/**
 * Encapsulates an instance of {@link GSSContext org.ietf.jgss.GSSContext}
 * to provide a suitable instance of {@link gssapi.GSSContext gssapi.GSSContext},
 * and ultimately {@link sun.security.jgss.spi.GSSContextSpi sun.security.jgss.spi.GSSContextSpi}.
 *
 */
public class JDK7GSSContextWrapper implements GSSContextSpi {

    /**
     * Used only by isInitiator, which must turn an exception into a return value.
     */
    private static final Log LOG = LogFactory.getLog(JDK7GSSContextWrapper.class);

    /**
     * Factory that created this wrapper; it supplies getProvider and turns returned names and
     * credentials into SPI objects.
     */
    protected final JDK7GSSWrapperFactory fFactory;
    /**
     * All security-context state lives in this object; the wrapper keeps no context state of its
     * own apart from the mechanism OID.
     */
    protected final GSSContext fContext;
    /**
     * The same mechanism as the context's Oid, in the ObjectIdentifier form that GSSHeader needs;
     * it is computed once here and reused for every header insertion.
     */
    protected final ObjectIdentifier fMechOID;

    protected JDK7GSSContextWrapper(final JDK7GSSWrapperFactory factory,
                                              final GSSContext context)
            throws GSSException
    {
        fFactory = factory;
        fContext = context;

        try {
            // Oid.toString gives the dotted-decimal form, which ObjectIdentifier parses; a parse
            // failure becomes GSSException.FAILURE, so no wrapper is built with a null OID.
            fMechOID = new ObjectIdentifier(context.getMech().toString());
        }

        //The mechanism comes from a valid Oid, so this is not expected to fail.
        catch (final IOException ex) {
            throw new GSSException(GSSException.FAILURE, -1, ex.toString());
        }
    }

    protected GSSContext getGSSContext(){
        return fContext;
    }

    //Methods from GSSContextSpi:

    public Provider getProvider() {
        return fFactory.getProvider();
    }

    /**
     * In GSS-API these request settings are honoured only before context establishment starts, so
     * callers must make them before the first initSecContext.
     */
    public void requestLifetime(final int i) throws GSSException {
        fContext.requestLifetime(i);
    }

    public void requestMutualAuth(final boolean b) throws GSSException {
        fContext.requestMutualAuth(b);
    }

    public void requestReplayDet(final boolean b) throws GSSException {
        fContext.requestReplayDet(b);
    }

    public void requestSequenceDet(final boolean b) throws GSSException {
        fContext.requestSequenceDet(b);
    }

    public void requestCredDeleg(final boolean b) throws GSSException {
        fContext.requestCredDeleg(b);
    }

    public void requestAnonymity(final boolean b) throws GSSException {
        fContext.requestAnonymity(b);
    }

    public void requestConf(final boolean b) throws GSSException {
        fContext.requestConf(b);
    }

    public void requestInteg(final boolean b) throws GSSException {
        fContext.requestInteg(b);
    }

    public void setChannelBinding(final ChannelBinding channelBinding) throws GSSException {
        fContext.setChannelBinding(channelBinding);
    }

    public boolean getCredDelegState() {
        return fContext.getCredDelegState();
    }

    public boolean getMutualAuthState() {
        return fContext.getMutualAuthState();
    }

    public boolean getReplayDetState() {
        return fContext.getReplayDetState();
    }

    public boolean getSequenceDetState() {
        return fContext.getSequenceDetState();
    }

    public boolean getAnonymityState() {
        return fContext.getAnonymityState();
    }

    public boolean isTransferable() throws GSSException {
        return fContext.isTransferable();
    }

    public boolean isProtReady() {
        return fContext.isProtReady();
    }

    /**
     * Unlike the other state getters, the wrapped isInitiator can throw, which the SPI signature
     * does not allow.
     */
    public boolean isInitiator() {
        try {
            return fContext.isInitiator();
        }

        //GSSContextSpi#isInitiator() cannot throw, so a failure is logged and reported as false.

        catch (final GSSException e) {
            LOG.warn("GSSContextSpi#isInitiator() method has returned false because: " + e.toString());
            return false;
        }
    }

    public boolean getConfState() {
        return fContext.getConfState();
    }

    public boolean getIntegState() {
        return fContext.getIntegState();
    }

    public int getLifetime() {
        return fContext.getLifetime();
    }

    public boolean isEstablished() {
        return fContext.isEstablished();
    }

    public GSSNameSpi getSrcName() throws GSSException {
        // Goes through the factory so the caller receives a GSSNameSpi rather than a GSSName;
        // getTargName does the same.
        return fFactory.wrap(fContext.getSrcName());
    }

    public GSSNameSpi getTargName() throws GSSException {
        return fFactory.wrap(fContext.getTargName());
    }

    public Oid getMech() throws GSSException {
        return fContext.getMech();
    }

    public GSSCredentialSpi getDelegCred() throws GSSException {
        // Delegated credentials are likewise turned into a GSSCredentialSpi by the factory.
        return fFactory.wrap(fContext.getDelegCred());
    }

    //The input token arrives without the GSS header while the wrapped context works
    //on whole tokens, so the header is added to the input token and removed from
    //the output token.

    public byte[] initSecContext(final InputStream innerContextToken, final int length) throws GSSException {
        // For example, a 100-byte inner token is read fully and sent on as header plus those 100
        // bytes; a length of 0 or less sends an empty array without reading the stream.
        final byte[] inToken = insertGSSHeader(innerContextToken, length);
        // The wrapped context may return null or an empty array when it has no token to send;
        // removeGSSHeader maps both to null.
        return removeGSSHeader(fContext.initSecContext(inToken, 0, inToken.length));
    }

    public byte[] acceptSecContext(final InputStream innerContextToken, final int length) throws GSSException {
        final byte[] inToken = insertGSSHeader(innerContextToken, length);
        return removeGSSHeader(fContext.acceptSecContext(inToken, 0, inToken.length));
    }
    public int getWrapSizeLimit(final int qopLevel, final boolean confReq, final int maxTokenSize)
            throws GSSException
    {
        return fContext.getWrapSizeLimit(qopLevel, confReq, maxTokenSize);
    }

    public void wrap (final InputStream inStream,
                      final OutputStream outStream,
                      final MessageProp msgProp)
            throws GSSException
    {
        fContext.wrap(inStream, outStream, msgProp);
    }

    public byte[] wrap(final byte on[],
                       final int offset,
                       final int len,
                       final MessageProp msgProp)
            throws GSSException
    {
        return fContext.wrap(on, offset, len, msgProp);
    }

    public int wrap(final byte[] inBuf,
                    final int offset,
                    final int length,
                    final byte[] outBuf,
                    final int offset2,
                    final MessageProp msgProp)
            throws GSSException
    {
        // Builds the whole wrapped token, then copies it to outBuf at offset2 and returns its
        // size; if it does not fit, a GSSException is thrown and outBuf is left untouched.
        return copyToOutputArray(wrap(inBuf, offset, length, msgProp), outBuf, offset2);
    }

    public void wrap(final byte on[],
                     final int offset,
                     final int length,
                     final OutputStream outStream,
                     final MessageProp msgProp)
            throws GSSException
    {
        try {
            // The token is produced in full before any byte is written, so a wrap failure writes
            // nothing; an IOException from the stream becomes GSSException.FAILURE.
            outStream.write(wrap(on, offset, length, msgProp));
        } catch (final IOException ex) {
            throw new GSSException(
                    GSSException.FAILURE,
                    -1,
                    "Failure writing token:  " + ex.toString());
        }
    }

    public void unwrap (final InputStream inStream,
                        final OutputStream outStream,
                        final MessageProp msgProp)
            throws GSSException
    {
        fContext.unwrap(inStream, outStream, msgProp);
    }

    public byte [] unwrap(final byte on[],
                          final int offset,
                          final int len,
                          final MessageProp msgProp)
            throws GSSException
    {
        return fContext.unwrap(on, offset, len, msgProp);
    }

    public int unwrap(final byte inBuf [],
                      final int offset,
                      final int length,
                      final byte outBuf [],
                      final int offset2,
                      final MessageProp msgProp)
            throws GSSException
    {
        // Same copy rule as the array form of wrap: result length returned, overflow rejected.
        return copyToOutputArray(unwrap(inBuf, offset, length, msgProp), outBuf, offset2);
    }

    public int unwrap(final InputStream inStream,
                      final byte outBuf [],
                      final int offset,
                      final MessageProp msgProp)
            throws GSSException
    {
        // The stream output is buffered in memory because its size is known only after unwrapping,
        // and the copy check needs that size.
        final ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        unwrap(inStream, outBuffer, msgProp);
        return copyToOutputArray(outBuffer.toByteArray(), outBuf, offset);
    }

    public void getMIC(final InputStream inStream,
                       final OutputStream outStream,
                       final MessageProp msgProp)
            throws GSSException
    {
        fContext.getMIC(inStream, outStream, msgProp);
    }

    public byte[] getMIC(final byte on[],
                         final int offset,
                         final int len,
                         final MessageProp msgProp)
            throws GSSException
    {
        return fContext.getMIC(on, offset, len, msgProp);
    }

    public void verifyMIC(final InputStream tokenStream,
                          final InputStream messageStream,
                          final MessageProp msgProp)
            throws GSSException
    {
        fContext.verifyMIC(tokenStream, messageStream, msgProp);
    }

    public void verifyMIC(final byte[] tokenBuf,
                          final int tokOffset,
                          final int tokLen,
                          final byte[] msgBuf,
                          final int msgOffset,
                          final int msgLen,
                          final MessageProp msgProp)
            throws GSSException
    {
        fContext.verifyMIC(tokenBuf, tokOffset, tokLen, msgBuf, msgOffset, msgLen, msgProp);
    }

    public byte[] export() throws GSSException {
        return fContext.export();
    }

    public void dispose() throws GSSException {
        fContext.dispose();
    }

    //Insertion and removal of the GSS header, using sun.security.jgss.GSSHeader.

    protected byte[] insertGSSHeader(final InputStream innerContextToken,
                                     final int length)
            throws GSSException
    {
        // A length of 0 or less yields an empty array, not a header with an empty body.
        if (length <= 0){
            return new byte[0];
        }
        //Room for the header in addition to the token itself.
        final ByteArrayOutputStream token = new ByteArrayOutputStream(16 + length);
        try {
            // GSSHeader writes the RFC 2743 framing: an application tag, a DER length covering the
            // OID and inner token, then the mechanism OID. The inner token follows at once.
            new GSSHeader(fMechOID, length).encode(token);
            // If the stream ends before length bytes, readFully throws EOFException, which is
            // reported as DEFECTIVE_TOKEN.
            token.write(readBytes(innerContextToken, length));
        } catch (final IOException ex) {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, -1, ex.toString());
        }
        return token.toByteArray();
    }

    protected byte[] removeGSSHeader(final byte[] wholeToken)
            throws GSSException
    {
        // Null rather than an empty array signals that there is no output token.
        if (wholeToken == null || wholeToken.length == 0){
            return null;
        }
        try {
            final ByteArrayInputStream tokenStream = new ByteArrayInputStream(wholeToken);
            // Parsing the header consumes it from the stream, leaving the read position at the
            // first byte of the inner token.
            final GSSHeader gssHeader = new GSSHeader(tokenStream);
            // Reads exactly the inner length the header declares; any trailing bytes past it are
            // ignored, and a short token fails as DEFECTIVE_TOKEN.
            return readBytes(tokenStream, gssHeader.getMechTokenLength());
        } catch (final IOException ex) {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, -1, ex.toString());
        }
    }

    //Reads exactly numBytes bytes, failing if the stream ends first.

    static byte[] readBytes(final InputStream in,
                            final int numBytes)
            throws IOException
    {
        // A count of 0 returns an empty array without reading.
        final byte[] result = new byte[numBytes];
        // readFully loops over partial reads; the DataInputStream is not closed, so the caller's
        // stream stays open and positioned just past the bytes read.
        new DataInputStream(in).readFully(result);
        return result;
    }

    //This method copies the given value into "output" starting at "offset"
    //and returns the number of bytes copied.
    protected int copyToOutputArray(final byte[] value,
                                    final byte[] output,
                                    final int offset)
            throws GSSException
    {
        // Example: a 10-byte value with output length 16 and offset 8 needs 18 bytes, so it
        // throws; with offset 6 it fills indexes 6 to 15 and returns 10. A null value copies
        // nothing and returns 0.
        if (value == null)
            return 0;
        else if (offset + value.length > output.length)
            throw new GSSException(
                    GSSException.FAILURE,
                    -1,
                    value.length + "-byte output token too big for buffer " +
                            " with length = " + output.length + ", offset = " + offset);
        else
            System.arraycopy(value, 0, output, offset, value.length);

        return value.length;
    }
    //Methods added to GSSContextSpi in JDK7, delegated to NotYetImplemented.

    public void requestDelegPolicy(final boolean state) throws GSSException {
        NotYetImplemented.requestDelegPolicy(state);
    }

    public boolean getDelegPolicyState() {
        return NotYetImplemented.getDelegPolicyState();
    }

    public Object inquireSecContext(final InquireType inqType) throws GSSException
    {
        return NotYetImplemented.inquireSecContext(inqType);
    }
}
