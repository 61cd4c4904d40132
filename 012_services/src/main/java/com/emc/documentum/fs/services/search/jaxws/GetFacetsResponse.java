/*
 * Binds the getFacetsResponse element, whose single return child holds the QueryFacet computed for
 * a getFacets request.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.query.QueryFacet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFacetsResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getFacetsResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetFacetsResponse {

    /**
     * The Java name _return avoids the reserved word. The element attribute restores return as the
     * unqualified XML name, and a null value writes no child at all.
     */
    @XmlElement(name = "return", namespace = "")
    private QueryFacet _return;

    /**
     *
     * @return
     *     returns QueryFacet
     */
    public QueryFacet getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(QueryFacet _return) {
        this._return = _return;
    }

}
