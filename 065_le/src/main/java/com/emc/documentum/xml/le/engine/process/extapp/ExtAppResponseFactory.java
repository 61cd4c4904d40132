package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppResponseImpl;

/**
 * Factory for creating new instances of external application response.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse
 */
public abstract class ExtAppResponseFactory
{

	/**
	 * This is a constructor for ExtAppResponseFactory
	 */
    private ExtAppResponseFactory()
    {
    }

    /**
     * Return a new instace of ExtAppResponseFactory.
     * 
     * @return a new instance of this factory
     */
    public static ExtAppResponseFactory newInstance()
    {
    	// The constructor is private, so this anonymous subclass is the only way to get an
    	// instance. Each call returns a new factory.
    	return new ExtAppResponseFactory() {};
    }

    /**
     * Return a new instance of external application response.
     * 
     * @return a new instance of external application response.
     */
    public ExtAppResponse newExtAppResponse()
    {
    	// Each call gives a new, empty response. Values are added with addReturnValue.
    	return new ExtAppResponseImpl();
    }

}
