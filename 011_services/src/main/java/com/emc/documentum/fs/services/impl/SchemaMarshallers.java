/*
 * Stores objects as formatted XML files through JAXB and reads them back, all under one directory
 * that is worked out once when the class loads. The directory comes from the runtime setting
 * "schema.temp.dir", or from the system temporary directory if that setting is absent or cannot be
 * read. Each file is named by the caller, with ".xml" added. A separate helper builds dot-joined
 * strings from the current repository user, any extra names and the locale of the current thread.
 */
package com.emc.documentum.fs.services.impl;

import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;

/**
 * Supplies methods for marshalling and unmarshalling metadata.
 */
public class SchemaMarshallers {
	/**
	 * Used as the user name when the identity lookup throws or gives a blank name.
	 */
	static String GUEST = "guest";

	public SchemaMarshallers() {
		
	}

	/**
	 * Either empty or ends in a separator, so callers can append a file name directly.
	 */
	public final static String XML_DIRECTORY;
	
	static {
    	String path;
		try {
			path = ConfigurationBuilder.RUNTIME.getString("schema.temp.dir", System.getProperty("java.io.tmpdir"));
		} catch (DfsConfigurationException e) {
			e.printStackTrace();
			path = System.getProperty("java.io.tmpdir");
		}
    	// An empty result stays empty, so files then resolve against the process working
    	// directory.
    	if (path == null) path = "";
    	path = path.trim();
    	// Either slash counts as a trailing separator, so "/tmp" becomes "/tmp/" while
    	// "C:\\temp\\" stays unchanged.
    	if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar 
				&& path.charAt(path.length() - 1) != '\\' && path.charAt(path.length() - 1) != '/') {
					path += File.separator;
			}
    	XML_DIRECTORY = path;
	}
	
    /**
     * Returns a string identifier built from the repository user, any other names passed and the locale.
     */
    public static String getIdentifier(String repository, String... names) throws CoreServiceException{
		String userName;
		try {
			 // Any failure here falls back to the guest user and only prints the message.
			 userName = DfcSessionManager.getSessionManager().getIdentity(repository).getUser();
		} catch (Exception e) {
			userName = GUEST;
			System.out.println(e.getMessage());
		}
		if (StringUtils.isBlank(userName)) {
			userName = GUEST;
		}
		// For user "alice", names "search" and "q1", and locale "en", the result is
		// "alice.search.q1.en".
		StringBuilder identifier = new StringBuilder(userName + ".");
		for (String name : names) {
			identifier.append(name).append(".");
		}
		identifier.append(ThreadLocalContextStorage.get().getLocale());
		
		return identifier.toString();
	}

    public static void marshall(Object object, String fileName)
    {
    	String filePath = XML_DIRECTORY + fileName + ".xml";
        try {
			// The context is built from the runtime class of the object.
			JAXBContext context = initJAXBContext(object.getClass());
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// The stream is closed by try-with-resources, and errors are only printed, so a failed
			// write gives the caller no signal.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				marshaller.marshal(object, fos);
			}
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public static Object unmarshall(Class objectClass, String fileName)
    {
    	try
    	{	JAXBContext context = initJAXBContext(objectClass);
			Unmarshaller unmarshaller = context.createUnmarshaller();
            String filePath = XML_DIRECTORY + fileName + ".xml";
            try (FileInputStream fis = new FileInputStream(filePath)) {
                return unmarshaller.unmarshal(fis);
            }
        } catch (JAXBException | IOException e) {
			// A missing file and unparsable XML both give null, so callers must check the result.
			return null;
		}
    }
   
    private static JAXBContext initJAXBContext(Class classObject) throws JAXBException
    {
    	// A new context is created on every call and nothing is cached.
    	return JAXBContext.newInstance(classObject);
    }
    
    /**
     * Prints the resolved directory so the configuration can be checked.
     */
    public static void main(String[] args)
    {
    	System.out.println("XML_DIRECTORY = " + XML_DIRECTORY);
    }
}
