/*
 * Adapts Xalan's JAXP transformer factory to the XSLTTransformerFactory API. The factory holds a
 * URI resolver, output URI resolver and error listener set by callers, and each newXSLTTransformer
 * call passes their current values into a new wrapper, so later setter calls only affect
 * transformers created afterwards. Compiled stylesheets are kept in one cache keyed by system ID,
 * which is shared by every wrapper from this factory and emptied by clearCache. setXSLTVersion
 * accepts only null or "1.0".
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.impl.api.xslt.OutputURIResolver;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformer;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerConfigurationException;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerException;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.apache.xalan.transformer.TransformerImpl;

public class ApacheXalanTransformerFactoryImpl extends XSLTTransformerFactory 
	implements HasCache {

	/**
	 * Copied into each wrapper at creation; changing it later does not reach wrappers already
	 * built.
	 */
	private URIResolver uriResolver;
    private OutputURIResolver outputURIResolver;
	private ErrorListener errorListener;
    
    /**
     * Only stored and returned; nothing in this class reads it when building transformers.
     */
    private String outputBaseURI;
    
	/**
	 * One Xalan factory shared by every wrapper built here; each wrapper constructor sets its
	 * resolver and listener on it before compiling.
	 */
	private final TransformerFactory tFactory;
	/**
	 * Shared by all wrappers from this factory, so a stylesheet compiled for one is reused by the
	 * next with the same system ID.
	 */
	private final TransformerCache cache;

    /**
     * The Xalan factory is created directly rather than through JAXP lookup, so the cast to
     * TransformerImpl in getCreateTransformer holds for what it returns.
     */
    public ApacheXalanTransformerFactoryImpl() {
        tFactory = new TransformerFactoryImpl();
		cache = new TransformerCache();
    }
    
    @Override
	public void clearCache() {
		// After clearing, the next request for any stylesheet compiles it again from its source.
		cache.clear();
	}
    
    @Override
    public XSLTTransformer newXSLTTransformer() {
        // A null stylesheet yields a new identity transformer, which copies its input to the
        // result unchanged.
        return new XSLTTransformerImpl(null, uriResolver, outputURIResolver, errorListener, tFactory, cache);
    }

    @Override
    public XSLTTransformer newXSLTTransformer(Source stylesheet) {
        return new XSLTTransformerImpl(stylesheet, uriResolver, outputURIResolver, errorListener, tFactory, cache);
    }

    @Override
    public void setURIResolver(URIResolver resolver) {
        uriResolver = resolver;
    }
	
    @Override
    public URIResolver getURIResolver() {
        return uriResolver;
    }
    
    @Override
    public OutputURIResolver getOutputURIResolver() {
        return outputURIResolver;
    }

    @Override
    public void setOutputURIResolver(OutputURIResolver resolver) {
        this.outputURIResolver = resolver;
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public ErrorListener getErrorListener() {
        return this.errorListener;
    }

    @Override
    public void setXSLTVersion(String version) {
        // TODO: could verify the actual version of XSLT supported?
        if (version != null && !"1.0".equals(version)) {
            // A null version means none was requested and is accepted silently; "2.0", for
            // example, lands here and throws.
            throw new UnsupportedOperationException("XSLT version not supported: " + version);
        }
    }

    @Override
    public String getOutputBaseURI() {
        return outputBaseURI;
    }
    
    @Override
    public void setOutputBaseURI(String outputBaseURI) {
        this.outputBaseURI = outputBaseURI;
    }


    /**
     * Wraps one JAXP Transformer, which may be built from a stylesheet in the shared cache rather
     * than being newly compiled.
     */
    private static final class XSLTTransformerImpl implements XSLTTransformer {

        /**
         * Only stored and returned here; transform does not use it.
         */
        private OutputURIResolver outputURIResolver;
        private final Transformer transformer;
        
        public XSLTTransformerImpl(Source stylesheet,
			URIResolver uriResolver, OutputURIResolver outputURIResolver, ErrorListener errorListener,
			TransformerFactory tFactory, TransformerCache cache) {

			this.outputURIResolver = outputURIResolver;
                        
			// Resolver and listener go on the shared factory first so imports, includes and errors
			// met while compiling the stylesheet pass through them; a null argument leaves
			// whatever an earlier wrapper set on the factory.
			try {
				if (uriResolver != null) {
					tFactory.setURIResolver(uriResolver);
				}
				if (errorListener != null) {
					tFactory.setErrorListener(errorListener);
				}
				this.transformer = getCreateTransformer(stylesheet, cache, tFactory);
				// Set again on the transformer itself, since the factory's settings govern
				// compilation while the transformer uses its own during transform.
				if (uriResolver != null) {
					transformer.setURIResolver(uriResolver);
				}
				if (errorListener != null) {
					transformer.setErrorListener(errorListener);
				}
			} catch (TransformerConfigurationException tce) {
				// The checked JAXP exception is rethrown as the API's own configuration exception.
				throw new XSLTTransformerConfigurationException(tce);
			}
		}

		/**
		 * Identity transformer when stylesheet is null, otherwise a lookup by system ID only. A
		 * stylesheet with a null system ID is compiled every time and never cached; a different
		 * source whose system ID is already cached gets a new transformer from the cached stylesheet.
		 */
		private Transformer getCreateTransformer(Source stylesheet,
				TransformerCache cache, TransformerFactory tFactory)
				throws TransformerConfigurationException {
			Transformer tr;
			if (stylesheet == null) {
			    tr = tFactory.newTransformer();
			} else {
				String id = stylesheet.getSystemId();
				tr = cache.get(id);
				if (tr == null) {
					// On a cache miss the stylesheet is compiled once and stored; the stored
					// transformer is not handed out, because the next line derives another from
					// it.
					tr = tFactory.newTransformer(stylesheet);
					cache.put(id, tr);
				}
				// The cached transformer serves only as a holder of its compiled stylesheet, and
				// every call gets a fresh transformer from it, so parameters and output properties
				// set on one wrapper never reach another.
				tr = ((TransformerImpl) tr).getStylesheet().newTransformer();
			}
			return tr;
		}
        
        @Override
        public void setParameter(QName name, String value) {
        	if (name == null) {
        		throw new NullPointerException("<null> name");
        	}
            // QName.toString gives "{namespace}local", or just the local part when the namespace
            // is empty; for example, QName("urn:x", "p") is passed as "{urn:x}p", the form JAXP
            // uses for namespaced parameter names.
            String nameSerialized = name.toString();
            transformer.setParameter(nameSerialized, value);
        }
        
        @Override
        public void setOutputProperty(QName name, String value) {
        	if (name == null) {
        		throw new NullPointerException("<null> name");
        	}
            // Standard properties such as "method" have no namespace, so they serialize to their
            // bare name as JAXP expects.
            String nameSerialized = name.toString();
            transformer.setOutputProperty(nameSerialized, value);
        }

        @Override
        public void transform(List<Source> sources, Result result) {
            // Exactly one source is accepted; an empty list or two sources falls to the else
            // branch, e.g. "One input document expected, got: 2".
            if (sources != null && sources.size() == 1) {
                try {
                    transformer.transform(sources.iterator().next(), result);
                } catch (TransformerException te) {
                    throw new XSLTTransformerException(te);
                }
            } else {
                throw new XSLTTransformerException("One input document expected, got: " 
                    + (sources == null ? "null" : sources.size()));
            }
        }

        @Override
        public URIResolver getURIResolver() {
            // Reads from the wrapped transformer, so it reflects the constructor's value or any
            // later setter call.
            return transformer.getURIResolver();
        }
        
        @Override
        public void setURIResolver(URIResolver resolver) {
            transformer.setURIResolver(resolver);
        }
        
        @Override
        public ErrorListener getErrorListener() {
            return transformer.getErrorListener();
        }
        
        @Override
        public void setErrorListener(ErrorListener listener) {
            transformer.setErrorListener(listener);
        }
        
        @Override
        public void setInitialMode(QName mode) {
            throw new UnsupportedOperationException("Setting initial mode not supported");
        }
        
        @Override
        public void setInitialTemplate(QName name) {
            throw new UnsupportedOperationException("Setting initial template not supported");
        }
        
        @Override
        public OutputURIResolver getOutputURIResolver() {
            return outputURIResolver;
        }
        
        @Override
        public void setOutputURIResolver(OutputURIResolver resolver) {
            this.outputURIResolver = resolver;
        }
    }
    
    /**
     * Every method is synchronized so transformers built concurrently do not corrupt the map.
     */
    private static final class TransformerCache {
    	/**
    	 * Accessed only through the synchronized methods below, which guard it with this object's
    	 * monitor.
    	 */
    	private final Map<String, Transformer> cache = CollectionUtil.map();

		public synchronized void put(String id, Transformer transformer) {
			// Null system IDs are dropped here, so a stylesheet without an ID is never stored.
			if (id != null) {
				cache.put(id, transformer);
			}
		    
		}
		
		public synchronized Transformer get(String id) {
			// A null id counts as a miss without touching the map.
			return id == null ? null : cache.get(id);
		}
		
		public synchronized void clear() {
			cache.clear();
		}
    }
    
}
