/*
 * Carries a complete request: the identifier and a TCompleteTaskData payload, written in that
 * order under the wsdl namespace. Either field is null when its element is absent.
 */
package org.example.ws_ht.api.wsdl;

import com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.TCompleteTaskData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complete", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "tCompleteTaskData"
})
@SuppressWarnings("all")
public class Complete {

    protected String identifier;
    // The lowercase t before an uppercase letter gives the accessor name getTCompleteTaskData.
    // With field access, the element name comes from the field itself, tCompleteTaskData, as
    // listed in propOrder.
    protected TCompleteTaskData tCompleteTaskData;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public TCompleteTaskData getTCompleteTaskData() {
        return tCompleteTaskData;
    }

    public void setTCompleteTaskData(TCompleteTaskData value) {
        this.tCompleteTaskData = value;
    }

}
