/*
 * Interface of a compiled stylesheet: callers set parameters, output properties, resolvers, an
 * error listener and an initial mode or template, then call transform with a list of sources and a
 * single result.
 */
package com.emc.documentum.xml.xproc.impl.api.xslt;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;

/**
 * A compiled stylesheet ready to transform.
 */
public interface XSLTTransformer {

    void setParameter(QName name, String value);

    void setOutputProperty(QName name, String value);

    /**
     * Writes the transformation of all given sources into the one result.
     */
    void transform(List<Source> sources, Result result);

    URIResolver getURIResolver();

    void setURIResolver(URIResolver resolver);

    ErrorListener getErrorListener();

    void setErrorListener(ErrorListener listener);

    void setInitialMode(QName mode);

    void setInitialTemplate(QName name);

    OutputURIResolver getOutputURIResolver();

    void setOutputURIResolver(OutputURIResolver resolver);
}
