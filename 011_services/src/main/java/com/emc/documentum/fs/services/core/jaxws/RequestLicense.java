package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for requestLicense. All four children are strings, so the compiler cannot catch
 * values set into the wrong field. propOrder fixes their sequence in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestLicense", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "licenseName",
        "version",
        "userName",
        "domainName"
})
@XmlRootElement(name = "requestLicense", namespace = "http://core.services.fs.documentum.emc.com/")
public class RequestLicense {

    // Each field is unqualified and left out of the message when null. No value is checked or
    // trimmed here.
    @XmlElement(name = "licenseName", namespace = "")
    private String licenseName;
    @XmlElement(name = "version", namespace = "")
    private String version;
    @XmlElement(name = "userName", namespace = "")
    private String userName;
    @XmlElement(name = "domainName", namespace = "")
    private String domainName;

    /**
     * 
     * @return
     *     returns String
     */
    public String getLicenseName() {
        return this.licenseName;
    }

    /**
     * 
     * @param licenseName
     *     the value for the licenseName property
     */
    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * 
     * @param version
     *     the value for the version property
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * 
     * @param userName
     *     the value for the userName property
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getDomainName() {
        return this.domainName;
    }

    /**
     * 
     * @param domainName
     *     the value for the domainName property
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

}
