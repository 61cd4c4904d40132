/*
 * Gives typed Java access, through Apache XmlBeans, to one XML schema type whose content is two
 * repeating child lists, dialog contexts and external-application contexts, plus a single
 * baseline-context child with no index. The type constant is resolved once, when the interface is
 * initialized, from a compiled schema type system found through this interface's class loader. The
 * Factory methods pass that constant to the context type loader to create or parse instances.
 * These are then edited through the accessors, where each list keeps its own indexes.
 */
package com.emc.documentum.xml.le.binding.state;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface StateType
    extends XmlObject
{
    /**
     * Schema type used by every Factory method. The holder's cached Class is filled by a name
     * lookup only while it is null, and later reads reuse it; its class loader locates the named
     * type system, and the handle picks this type out. If the lookup fails, NoClassDefFoundError
     * stops initialization of this interface.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader( ( ( StateTypeClassHolder.stateTypeClass == null ) ?
                                                           StateTypeClassHolder.stateTypeClass =
                                                           StateTypeClassHolder.classForName( "com.emc.documentum.xml.le.binding.state.StateType" ) :
                                                          StateTypeClassHolder.stateTypeClass ).getClassLoader(),
                                                        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" )
                                                       .resolveHandle( "statetypefa23type" );

    /**
     * Returns every dialog-context child in document order.
     */
    DialogContextType[] getDialogContextArray();

    /**
     * Index i counts only dialog-context children, from 0 to sizeOfDialogContextArray() minus 1.
     */
    DialogContextType getDialogContextArray( int i );

    /**
     * Count of dialog-context children, the bound for the index-based methods on this list.
     */
    int sizeOfDialogContextArray();

    /**
     * Replaces the whole dialog-context list, so the count afterwards equals the array length.
     */
    void setDialogContextArray( DialogContextType[] dialogContextTypeArray );

    void setDialogContextArray( int i , DialogContextType dialogContextType );

    /**
     * Inserts an empty dialog-context child at index i and returns it; with two children,
     * inserting at 0 makes the old first child index 1 and the old second index 2.
     */
    DialogContextType insertNewDialogContext( int i );

    /**
     * Appends an empty dialog-context child at the end and returns it; the size grows by one.
     */
    DialogContextType addNewDialogContext();

    /**
     * Deletes the dialog-context child at index i; later ones move down by one.
     */
    void removeDialogContext( int i );

    /**
     * The external-application contexts are a second list, counted separately from the dialog
     * contexts; the methods below mirror the ones above.
     */
    ExtAppContextType[] getExtAppContextArray();

    ExtAppContextType getExtAppContextArray( int i );

    int sizeOfExtAppContextArray();

    void setExtAppContextArray( ExtAppContextType[] extAppContextTypeArray );

    void setExtAppContextArray( int i , ExtAppContextType extAppContextType );

    /**
     * Inserts an empty external-application child at index i and returns it; the children from i
     * onward shift up by one.
     */
    ExtAppContextType insertNewExtAppContext( int i );

    ExtAppContextType addNewExtAppContext();

    /**
     * Deletes the external-application child at index i; the dialog-context indexes stay as they
     * were.
     */
    void removeExtAppContext( int i );

    /**
     * The baseline context is a single child with no index, so it has only a getter, a setter and
     * an add-new method.
     */
    BaselineContextType getBaselineContext();

    /**
     * Replaces the baseline-context content with the given value.
     */
    void setBaselineContext( BaselineContextType baselineContext );

    /**
     * Creates an empty baseline-context child and returns it for filling in.
     */
    BaselineContextType addNewBaselineContext();

    /**
     * Static entry points: each one passes the type constant to the context type loader and casts
     * the result to StateType, and a null options argument means XmlBeans defaults.
     */
    public static final class Factory
    {

        /**
         * Creates an empty instance not tied to any parsed XML.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType newInstance()
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType newInstance( XmlOptions xmlOptions )
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Parses XML text from the string; content that does not parse as this type raises
         * XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( String s )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( String s , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Reads the XML from a file; reading errors raise IOException, parsing errors
         * XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( File file )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( File file , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Fetches and parses the resource at the URL, so an access failure comes back as
         * IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( URL url )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( URL url , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Reads raw bytes and works out the character encoding from the XML itself.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( InputStream inputStream )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( InputStream inputStream , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Reads characters that are already decoded, so the XML declaration's encoding does not
         * decode them.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( Reader reader )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( Reader reader , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Builds the instance from the events of a StAX reader.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( XMLStreamReader xmlStreamReader )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( XMLStreamReader xmlStreamReader , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Builds the instance from a DOM node.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( Node node )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( Node node , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Reads from XmlBeans' XMLInputStream API; stream errors surface as XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateType parse( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateType parse( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.StateType) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        /**
         * Returns a wrapped stream that checks its events against this type while they are read,
         * instead of building an instance.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateType.type , null );
        }

        /**
         * Same validating wrapper, with options for the validator.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateType.type , xmlOptions );
        }

        private Factory()
        { // no instance
        }

    }

}
