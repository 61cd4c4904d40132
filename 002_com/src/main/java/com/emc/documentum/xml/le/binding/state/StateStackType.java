/*
 * Gives typed Java access, through Apache XmlBeans, to one XML schema type whose content is two
 * repeating child lists, one of ProcessStateType and one of StateType. The type constant is
 * resolved once, when the interface is initialized, from a compiled schema type system found
 * through this interface's own class loader. Every Factory method passes that constant to the
 * thread's context type loader to create or parse an instance. Callers then read and edit the
 * instance through the index-based accessors, which work on each list separately.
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

public interface StateStackType
    extends XmlObject
{
    /**
     * Schema type that every Factory method hands to XmlBeans. The ternary loads this interface's
     * Class by name only while the holder's cached field is still null, and stores it there so
     * later reads reuse it. Its class loader is then asked for the named type system, and the
     * handle selects this type from it. If the class cannot be found, the holder throws
     * NoClassDefFoundError, and initialization of this interface fails with it.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader( ( ( StateStackTypeClassHolder.stateStackTypeClass == null ) ?
                                                           StateStackTypeClassHolder.stateStackTypeClass =
                                                           StateStackTypeClassHolder.classForName( "com.emc.documentum.xml.le.binding.state.StateStackType" ) :
                                                          StateStackTypeClassHolder.stateStackTypeClass ).getClassLoader(),
                                                        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" )
                                                       .resolveHandle( "statestacktype930btype" );

    /**
     * Returns every process-state child in document order.
     */
    ProcessStateType[] getProcessStateArray();

    /**
     * Index i counts only process-state children, from 0 to sizeOfProcessStateArray() minus 1;
     * state children in between do not shift it.
     */
    ProcessStateType getProcessStateArray( int i );

    /**
     * Count of process-state children, the bound for every index-based method on this list.
     */
    int sizeOfProcessStateArray();

    /**
     * Replaces the whole process-state list with the given array, so afterwards the count equals
     * the array length.
     */
    void setProcessStateArray( ProcessStateType[] processStateTypeArray );

    /**
     * Overwrites the process-state child at index i without changing the count.
     */
    void setProcessStateArray( int i , ProcessStateType processStateType );

    /**
     * Inserts an empty process-state child at index i and returns it for filling in; with three
     * children, inserting at 1 gives four, and the child that was at 1 moves to 2.
     */
    ProcessStateType insertNewProcessState( int i );

    /**
     * Appends an empty process-state child after the last one and returns it; the size grows by
     * one.
     */
    ProcessStateType addNewProcessState();

    /**
     * Deletes the process-state child at index i; later children move down by one, so an index
     * saved before the call may then name a different element.
     */
    void removeProcessState( int i );

    /**
     * The state children form a second list with their own indexes, separate from the process
     * states; the methods below mirror the ones above.
     */
    StateType[] getStateArray();

    StateType getStateArray( int i );

    int sizeOfStateArray();

    void setStateArray( StateType[] stateTypeArray );

    void setStateArray( int i , StateType stateType );

    /**
     * Inserts an empty state child at index i and returns it; the state children at i and after
     * shift up by one, and the process-state list is not touched.
     */
    StateType insertNewState( int i );

    StateType addNewState();

    /**
     * Deletes the state child at index i; the process states keep their indexes.
     */
    void removeState( int i );

    /**
     * Static entry points for getting instances: each one passes the type constant to the context
     * type loader and casts the result to this interface, and a null options argument means
     * XmlBeans defaults.
     */
    public static final class Factory
    {

        /**
         * Creates an empty instance not read from any XML; fill it through the add and set
         * methods.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType newInstance()
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        /**
         * Same as newInstance(), with options that control how the new instance is set up.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType newInstance( XmlOptions xmlOptions )
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Parses XML text held in the string; malformed text, or content XmlBeans cannot read as
         * this type, raises XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( String s )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( String s , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Reads the XML from a file; failures while reading raise IOException, failures while
         * parsing raise XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( File file )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( File file , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Fetches and parses the resource at the URL, so an access error comes back as
         * IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( URL url )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( URL url , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Reads raw bytes, so the character encoding is worked out from the XML itself.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( InputStream inputStream )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( InputStream inputStream , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Reads characters that are already decoded, so an encoding named in the XML declaration
         * is not used to decode them.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( Reader reader )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( Reader reader , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Builds the instance from the events of a StAX reader; only XmlException is declared.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( XMLStreamReader xmlStreamReader )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( XMLStreamReader xmlStreamReader , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Builds the instance from a DOM node, such as a document or an element.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( Node node )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( Node node , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Reads from XmlBeans' own XMLInputStream API; stream errors surface as
         * XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        public static com.emc.documentum.xml.le.binding.state.StateStackType parse( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.StateStackType) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        /**
         * Wraps the stream so that its events are checked against this type as they are read,
         * instead of building an instance.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , null );
        }

        /**
         * Same validating wrapper, with options for the validator.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.StateStackType.type , xmlOptions );
        }

        private Factory()
        { // no instance
        }

    }

}
