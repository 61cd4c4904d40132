/*
 * JAXB wrapper for the analyze response, holding the list of results.
 */
package com.emc.documentum.fs.services.ci.jaxws;

import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "analyzeResponse", namespace = "http://ci.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "analyzeResponse", namespace = "http://ci.services.fs.documentum.emc.com/")
public class AnalyzeResponse
{

    /**
     * Named return in XML; the Java field has a leading underscore because return is a keyword.
     * Each list entry is written as its own unqualified return element.
     */
    @XmlElement(name = "return", namespace = "")
    private List<AnalyticsResult> _return;

    public List<AnalyticsResult> getReturn() {
        return _return;
    }

    public void setReturn(List<AnalyticsResult> _return) {
        this._return = _return;
    }

}
