package com.emc.documentum.fs.datamodel.admin;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectKey;
import com.emc.documentum.fs.datamodel.core.Qualification;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Unique identifier of object to be managed. Object
 * can be uniquely identified by its ObjectId, ObjectKey or Qualification.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="AdminObjectIdentity")
@XmlType(name="AdminObjectIdentity", namespace="http://admin.datamodel.fs.documentum.emc.com/")
public class AdminObjectIdentity<T> {

    /**
     * Creates new Identity with no repository name and no identifying value.
     */
    public AdminObjectIdentity()
    {
        // Leaves the repository name and value null, so the type is UNDEFINED. JAXB also uses this
        // no-argument constructor to build instances before filling their fields.
        this(null, null);
    }

    /**
     * Creates new Identity for repository <code>repositoryName</code>
     * with no identifying value. The setValue() method needs to be called 
     * to supply the identifying value (can be an ObjectId, ObjectKey or
     * Qualification).
     *
     * @param repositoryName
     *        the name of target repository for AdminObjectIdentiy
     */
    public AdminObjectIdentity(String repositoryName)
    {
        this(repositoryName, null);
    }

    /**
     * Creates new Identity for the object with specified identifying
     * value (can be an ObjectId, ObjectKey or Qualification) in the repository
     * <code>repositoryName</code>.
     * 
     * @param repositoryName
     *        the name of target repository where object resides
     * @param val
     *        identifying value (can be an ObjectId, ObjectKey or Qualification)
     *        for the object to manage. If the parameter value is null
     *        then UNDEFINED will be assigned as object identity type.
     *        Not <code>null</code> value should match <code>ObjectId,
     *        ObjectKey or Qualification</code> element.
     */
    public AdminObjectIdentity(String repositoryName, T val)
    {
        // computeType runs last and throws ServiceInvocationRuntimeException for any value other
        // than null, an ObjectId, an ObjectKey or a Qualification, so construction fails instead
        // of holding an unsupported value.
        this.repositoryName=repositoryName;
        this.val=val;
        valueType=computeType(val);
    }

    /**
     * Returns the repository name where object is located.
     * 
     * @return 
     *        the name of target repository for AdminObjectIdentity.
     */
    public String getRepositoryName() 
    {
        return repositoryName;
    }

    /**
     * Sets the name of the repository that contains the object to manage.
     * 
     * @param repositoryName
     *        the name of target repository where object resides   .
     */
    public void setRepositoryName(String repositoryName)
    {
        this.repositoryName=repositoryName; 
    }
    
    /**
     * Returns value of identity.
     * 
     * @return
     *        identity value.
     */
    public T getValue()
    {
        return val;
    }

    /**
     * Sets value of identity.
     * 
     * @param val 
     *        identifying value (can be an ObjectId, ObjectKey or Qualification)
     *        for the object to manage. If the parameter value is null
     *        then UNDEFINED will be set as the object identity type.
     *        Not <code>null</code> value should match <code>ObjectId,
     *        ObjectKey or Qualification</code> element.
     */
    public void setValue(T val)
    {
        // computeType runs before anything is assigned. If it throws, val and valueType keep
        // their previous values.
        AdminObjectIdentityType type=computeType(val);
        this.val=val;
        valueType=type;
    }
    
    /**
     * Returns the type of the value.
     * 
     * @return the type of identity {@link AdminObjectIdentityType}.
     */
    public AdminObjectIdentityType getType()
    {
        return valueType;
    }

    /**
     * Uses instanceof, so subclasses of the three types are accepted too. Null maps to UNDEFINED.
     */
    private AdminObjectIdentityType computeType(T value)
    {
        if (value==null)
            return AdminObjectIdentityType.UNDEFINED;

        if (value instanceof ObjectId)
            return AdminObjectIdentityType.OBJECT_ID;
        else if (value instanceof ObjectKey)
            return AdminObjectIdentityType.OBJECT_KEY;
        else if (value instanceof Qualification)
            return AdminObjectIdentityType.QUALIFICATION;
        else 
            throw new ServiceInvocationRuntimeException(
                    "E_UNSUPPORTED_VALUE_TYPE",  
                    new Object[]{value.getClass().getName()});
    }
    
    /**
     * Returns identity value as a string. 
     *
     * @return
     *        the string value of identity, even if underlying
     *        identity object is not of string type and 
     *        <code>null</code> if identity of {@link AdminObjectIdentityType#UNDEFINED}
     *        type. 
     */
    public String getValueAsString()
    {
        String valStr=null;
        // valueType must be non-null here, because switching on a null enum throws
        // NullPointerException. UNDEFINED matches no case and yields null.
        switch (valueType)
        {
            case OBJECT_ID:
            {
                // The casts rely on valueType matching the class of val, which holds whenever val
                // was set through the constructor or setValue.
                ObjectId value=(ObjectId)val;
                valStr=value.getId();
                break;
            }
            case OBJECT_KEY:
            {
                ObjectKey value=(ObjectKey)val;
                valStr=value.getValueAsString();
                break;
            }
            case QUALIFICATION:
            {
                Qualification value=(Qualification)val;
                valStr=value.getValueAsString();
                break;
            }
                   
        }
        return valStr;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this==obj)
            return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) 
            return false;
        AdminObjectIdentity that = (AdminObjectIdentity)obj;
        // valueType is left out because it follows from val. hashCode must use the same two
        // fields.
        if (!Objects.equals(this.val, that.val) || !Objects.equals(this.repositoryName, that.repositoryName))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields that equals compares, so equal identities get equal hashes.
        // HashCodeBuilder requires both numbers to be odd.
        return new HashCodeBuilder(17, 31).              
            append(val).
            append(repositoryName).
            toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).
            append("RepositoryName", repositoryName).
            append("Identity", val).
            toString();
    }

    /**
     * The element name follows the runtime class of val, so an ObjectKey is written as an
     * ObjectKey element. On reading, the element name decides which class is built.
     */
    @XmlElements({
        @XmlElement(name="ObjectId", type=ObjectId.class),
        @XmlElement(name="ObjectKey", type=ObjectKey.class),
        @XmlElement(name="Qualification", type=Qualification.class)})
    private T val;

    /**
     * With field access, unmarshalling sets this field straight from the attribute and never calls
     * setValue, so computeType does not run then.
     */
    @XmlAttribute
    private AdminObjectIdentityType valueType;

    /**
     * Written as an attribute; omitted when null.
     */
    @XmlAttribute
    private String repositoryName;
    
}
