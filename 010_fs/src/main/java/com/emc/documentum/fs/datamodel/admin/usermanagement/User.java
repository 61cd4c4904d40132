/*
 * Holds the data for one repository user as a JAXB-mapped bean that extends Principal. Scalar
 * settings such as the names, domains, description, password and the two flags become XML
 * attributes. Privileges, capabilities, state, folder ids, paths and the failed-authentication
 * settings become child elements. Each accessor only reads or writes its own field and does no
 * checking or conversion, so a caller can leave any combination of fields unset. The identity is
 * not stored here and is handed to the inherited setIdentity.
 */
package com.emc.documentum.fs.datamodel.admin.usermanagement;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectPath;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly, so the XML names come from the field annotations and
 * not from accessor names. For example, getOSName maps to the attribute "OSName" because of the
 * annotation on osName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "User", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
public class User extends Principal {
    /**
     * Each String attribute starts as null, and JAXB leaves a null attribute out of the output
     * entirely.
     */
    @XmlAttribute(name = "Name")
    private String name;

    @XmlAttribute(name = "LoginName")
    private String loginName;

    @XmlAttribute(name = "LoginDomain")
    private String loginDomain;

    @XmlAttribute(name = "OSName")
    private String osName;

    @XmlAttribute(name = "OSDomain")
    private String osDomain;

    @XmlAttribute(name = "Description")
    private String description;

    @XmlAttribute(name = "DefaultGroupName")
    private String defaultGroupName;

    @XmlAttribute(name = "Address")
    private String address;

    @XmlAttribute(name = "DbName")
    private String dbName;

    @XmlAttribute(name = "HomeDocbase")
    private String homeDocbase;

    @XmlAttribute(name = "AclName")
    private String aclName;

    @XmlAttribute(name = "AdminName")
    private String adminName;

    @XmlAttribute(name = "UserSource")
    private String userSource;

    /**
     * Holds a single enum constant, which is written as the constant's own name, such as SYSADMIN.
     */
    @XmlElement(name = "UserPrivilege")
    private UserPrivileges userPrivilege;

    @XmlElement(name = "ClientCapabilities")
    private ClientCapabilities clientCapabilities;

    @XmlElement(name = "ExtendedPrivilege")
    private ExtendedPrivileges extendedPrivilege;

    /**
     * These are primitives, so they default to false and, unlike the String attributes, can never
     * be null; they are always written on marshalling.
     */
    @XmlAttribute(name = "IsGloballyManaged")
    private boolean isGloballyManaged;

    @XmlAttribute(name = "IsWorkflowDisabled")
    private boolean isWorkflowDisabled;

    /**
     * Each ObjectId in the list is written as its own RestrictedFolderIds element, with no wrapper
     * element. The field starts null, so the getter returns null until a list is set or
     * unmarshalled. The setter keeps the caller's list reference, so later edits to that list show
     * through.
     */
    @XmlElement(name = "RestrictedFolderIds")
    private List<ObjectId> restrictedFolderIds;

    @XmlElement(name = "DefaultFolderPath")
    private ObjectPath defaultFolderPath;

    @XmlElement(name = "AliasSetId")
    private ObjectId aliasSetId;

    @XmlElement(name = "UserState")
    private UserStates userState;

    @XmlElement(name = "FailedAuthenticationFeature")
    private FailedAuthenticationFeature failedAuthenticationFeature;

    /**
     * Mapped like the other String attributes, so it appears in the XML whenever it is non-null;
     * leave it null to keep it out.
     */
    @XmlAttribute(name = "Password")
    private String password;

    /**
     * No-arg constructor that JAXB uses to create instances when unmarshalling; every field keeps
     * its default.
     */
    public User()  {
    }

    /**
     * Only the identity is set, through the inherited setter; all other fields keep their
     * defaults.
     */
    public User(AdminObjectIdentity identity) {
        setIdentity(identity);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    /**
     * The accessor spells the name as "OSName" while the field is osName; only the annotation
     * decides the XML name.
     */
    public String getOSName() {
        return osName;
    }

    public void setOSName(String osName) {
        this.osName = osName;
    }

    public String getOSDomain() {
        return osDomain;
    }

    public void setOSDomain(String osDomain) {
        this.osDomain = osDomain;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultGroupName() {
        return defaultGroupName;
    }

    public void setDefaultGroupName(String defaultGroupName) {
        this.defaultGroupName = defaultGroupName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getHomeDocbase() {
        return homeDocbase;
    }

    public void setHomeDocbase(String homeDocbase) {
        this.homeDocbase = homeDocbase;
    }

    public String getAclName() {
        return aclName;
    }

    public void setAclName(String aclName) {
        this.aclName = aclName;
    }

    public UserPrivileges getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(UserPrivileges userPrivileges) {
        this.userPrivilege = userPrivileges;
    }

    public ClientCapabilities getClientCapabilities() {
        return clientCapabilities;
    }

    public void setClientCapabilities(ClientCapabilities clientCapabilities) {
        this.clientCapabilities = clientCapabilities;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public ExtendedPrivileges getExtendedPrivilege() {
        return extendedPrivilege;
    }

    public void setExtendedPrivilege(ExtendedPrivileges extendedPrivileges) {
        this.extendedPrivilege = extendedPrivileges;
    }

    /**
     * The field carries the "is" prefix, while the accessors follow the bean pattern isX/setX,
     * which makes the bean property "globallyManaged".
     */
    public boolean isGloballyManaged() {
        return isGloballyManaged;
    }

    public void setGloballyManaged(boolean globallyManaged) {
        isGloballyManaged = globallyManaged;
    }

    public boolean isWorkflowDisabled() {
        return isWorkflowDisabled;
    }

    public void setWorkflowDisabled(boolean workflowDisabled) {
        isWorkflowDisabled = workflowDisabled;
    }

    public List<ObjectId> getRestrictedFolderIds() {
        return restrictedFolderIds;
    }

    public void setRestrictedFolderIds(List<ObjectId> restrictedFolderIds) {
        this.restrictedFolderIds = restrictedFolderIds;
    }

    public ObjectPath getDefaultFolderPath() {
        return defaultFolderPath;
    }

    public void setDefaultFolderPath(ObjectPath defaultFolderPath) {
        this.defaultFolderPath = defaultFolderPath;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public ObjectId getAliasSetId() {
        return aliasSetId;
    }

    public void setAliasSetId(ObjectId aliasSetId) {
        this.aliasSetId = aliasSetId;
    }

    public UserStates getUserState() {
        return userState;
    }

    public void setUserState(UserStates userState) {
        this.userState = userState;
    }

    public FailedAuthenticationFeature getFailedAuthenticationFeature() {
        return failedAuthenticationFeature;
    }

    public void setFailedAuthenticationFeature(FailedAuthenticationFeature failedAuthenticationFeature) {
        this.failedAuthenticationFeature = failedAuthenticationFeature;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
