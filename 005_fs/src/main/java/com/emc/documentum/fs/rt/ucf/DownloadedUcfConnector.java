/*
 * Downloads an installer jar from the service, optionally checks its signatures, extracts it to a
 * temporary directory and drives the connector class through a class loader built over that
 * directory. The constructor holds the class lock while it checks whether a reload is needed; if
 * so, it downloads, verifies, extracts, swaps the shared loader and calls install. getUcfId,
 * updateRequired and install each lazily create a reflective instance from the current loader and
 * invoke the method of the same name on it. Signature checking reads each jar entry, checks its
 * first certificate's organization and validates the chain against the runtime's cacerts keystore.
 */
package com.emc.documentum.fs.rt.ucf;

import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * UCF connector impl that downloads the UCF installer jar file from the
 * server, loads it and invokes everything via reflection.
 */
class DownloadedUcfConnector implements IUcfConnector {

    private final String m_cookiesHeader;
    private final URL m_serviceUrl;
    /**
     * Instance of the connector class loaded through UCF_INSTALLER_LOADER; it is held as Object
     * and called reflectively because a class from another loader cannot be cast to this loader's
     * type. It is reset to null whenever the loader is replaced.
     */
    private Object m_localConnector;

    /**
     * Shared by every instance and replaced only while the class lock is held; null until the
     * first successful download.
     */
    private static ClassLoader UCF_INSTALLER_LOADER;

    public DownloadedUcfConnector(URL serviceUrl, String cookiesHeader) throws UcfException {
        m_cookiesHeader = cookiesHeader;
        m_serviceUrl = serviceUrl;

        try {
            synchronized (DownloadedUcfConnector.class) {
                //
                // need to download (the locked region includes update check as well)
                //
                if (UCF_INSTALLER_LOADER == null || updateRequired()) {
                    downloadUcfInstallerAndReload(serviceUrl);
                    install();
                }
            }
        } catch (UcfException e) {
            // Rethrown unchanged so only other failures, including the RuntimeExceptions from
            // updateRequired and install, get wrapped.
            throw e;
        } catch (Throwable t) {
            throw new UcfException(t.getMessage(), t);
        }
    }

    public String getUcfId() throws UcfException {
        instantiateUcfInstaller();

        try {
            Method getUcfId = m_localConnector.getClass().getMethod("getUcfId");
            getUcfId.setAccessible(true);
            return (String)getUcfId.invoke(m_localConnector);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the connector's own exception message
            // and cause.
            throw new UcfException(e.getTargetException().getMessage(), e.getTargetException());
        } catch (Exception e) {
            throw new UcfException(e.getMessage(), e);
        }
    }

    public boolean updateRequired() throws UcfException {
        instantiateUcfInstaller();

        try {
            Method updateRequired = m_localConnector.getClass().getMethod("updateRequired");
            updateRequired.setAccessible(true);
            // The reflective result arrives boxed; a null return would fail this unboxing and
            // surface through the generic catch below.
            return (Boolean)updateRequired.invoke(m_localConnector);
        } catch (InvocationTargetException e) {
            // Failures here are wrapped in an unchecked exception rather than UcfException, so
            // they pass the constructor's first catch and are wrapped by its second.
            throw new RuntimeException(e.getTargetException().getMessage(), e.getTargetException());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void install() throws UcfException {
        instantiateUcfInstaller();

        try {
            Method install = m_localConnector.getClass().getMethod("install");
            install.setAccessible(true);
            install.invoke(m_localConnector);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getTargetException().getMessage(), e.getTargetException());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private void instantiateUcfInstaller() 
        throws UcfException {

        // The cached instance is kept until a reload clears it, so repeated calls reuse one
        // connector.
        if (m_localConnector != null) {
            return;
        }

        try {
            // Loading by name through the downloaded loader gives a class distinct from the one on
            // this class's own classpath, even though the name is the same.
            Class retrieverClass = UCF_INSTALLER_LOADER.loadClass(LocalUcfConnector.class.getName());
            Constructor constructor = retrieverClass.getDeclaredConstructor(URL.class, String.class);
            constructor.setAccessible(true);
            m_localConnector = constructor.newInstance(m_serviceUrl, m_cookiesHeader);
        } catch (InvocationTargetException e) {
            throw new UcfException(e.getTargetException().getMessage(), e.getTargetException());
        } catch (Exception e) {
            throw new UcfException(e.getMessage(), e);
        }
    }

    private void downloadUcfInstallerAndReload(URL serviceUrl)
        throws IOException, UcfException, KeyStoreException {
        
        File downloadedJar = download(serviceUrl);
        // Verification runs on the downloaded jar before extraction, so an unverified jar is never
        // extracted.
        if (isSignatureVerficationRequired()) {
            verify(serviceUrl, downloadedJar);
        }
        File exploadedJar = expload(downloadedJar);

        //
        // reload
        //
        synchronized (DownloadedUcfConnector.class) {
            // A null parent means only bootstrap classes are shared. Every other class resolves
            // from the expanded jar, the location holding LocalUcfConnector, or the
            // coverage-recorder location when present.
            URL coverageLocation = getLocation("com_cenqua_clover/CoverageRecorder");
            UCF_INSTALLER_LOADER = 
                new URLClassLoader(coverageLocation == null
                                   ? new URL[] { exploadedJar.toURI().toURL(),
                                                 getLocation(LocalUcfConnector.class.getName()) }
                                   : new URL[] { exploadedJar.toURI().toURL(),
                                                 getLocation(LocalUcfConnector.class.getName()),
                                                 coverageLocation }, null);
            // Forces the next call to build the connector from the new loader; without it, an
            // instance created by the constructor's updateRequired check would keep using the old
            // classes.
            m_localConnector = null;
        }
        
        // The jar file is no longer needed once extracted; the directory must outlive this call
        // because the loader reads classes from it lazily.
        downloadedJar.delete();
        deleteOnExit(exploadedJar);
    }

    private File download(URL serviceUrl)
        throws IOException {

        // Resolved relative to the service URL, so a base ending in "/ucf/" yields
        // ".../ucf/ucf-installer.jar"; a base without a trailing slash replaces its last path
        // segment instead.
        URLConnection connection = new URL(serviceUrl, "ucf-installer.jar").openConnection();
        connection.addRequestProperty("Cookie", m_cookiesHeader);

        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = connection.getInputStream();
            // The temporary file is created only after the connection stream opens, so a failed
            // request leaves no file behind.
            File ucfInstallerJar = File.createTempFile("ucf-installer.jar-","");
            output = new FileOutputStream(ucfInstallerJar);
            byte[] chunk = new byte[10000];
            int read;
            // Copies in 10000-byte chunks until read returns zero or -1.
            while((read = input.read(chunk)) > 0) {
                output.write(chunk, 0, read);
            }
            return ucfInstallerJar;
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Turns a class name into the URL of the directory or jar that holds it, or null when no
     * loader finds the class.
     */
    private static URL getLocation(String className)
        throws MalformedURLException, UcfException {

        String relativePathToClass =
            className.replace('.', '/').concat(".class");

        URL absoluteUrlToClass = getResource(relativePathToClass);
        if (absoluteUrlToClass == null) {
            return null;
        }
        
        //
        // folder
        //
        if ("file".equalsIgnoreCase(absoluteUrlToClass.getProtocol()) ||
            absoluteUrlToClass.getProtocol().toLowerCase().startsWith("http")) {
            String path = absoluteUrlToClass.toString();
            // Cuts off the class's relative path and the slash before it. Example:
            // "file:/opt/classes/p/Q.class" with relative path "p/Q.class" gives
            // "file:/opt/classes/".
            return new URL(path.substring(0, path.indexOf(relativePathToClass)-1) + "/");
        }

        //
        // jar file (various protocol flavours)
        //
        if ("jar".equalsIgnoreCase(absoluteUrlToClass.getProtocol()) ||
            "wsjar".equalsIgnoreCase(absoluteUrlToClass.getProtocol()) ||
            "code-source".equalsIgnoreCase(absoluteUrlToClass.getProtocol()) ||
            "zip".equalsIgnoreCase(absoluteUrlToClass.getProtocol())) {
            // For a jar URL, getPath returns the inner URL plus the entry, such as
            // "file:/opt/lib/x.jar!/p/Q.class".
            String path = absoluteUrlToClass.getPath();
            // Inner paths lacking a scheme are given a "file:" prefix, adding a slash when the
            // path is relative.
            if (!path.toLowerCase().startsWith("http") && !path.toLowerCase().startsWith("file:")) {
                if (path.startsWith("/")) {
                    path = "file:" + path;
                } else {
                    path = "file:/" + path;
                }
            }
            // Subtracting 2 also strips the "!/" separator, so "file:/opt/lib/x.jar!/p/Q.class"
            // becomes "file:/opt/lib/x.jar".
            return new URL(path.substring(0, path.indexOf(relativePathToClass) - 2)); 
        }

        throw new UcfException("Unknown protocol: " + absoluteUrlToClass.toExternalForm());
    }

    /**
     * Tries the thread's context loader, then this class's loader, then the system loader,
     * returning the first match or null.
     */
    private static URL getResource(String resource) {
        ClassLoader classLoader;
        URL url;

        classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null) {
            url = classLoader.getResource(resource);
            if (url != null) {
                return url;            
            }
        }
        classLoader = DownloadedUcfConnector.class.getClassLoader();
        if (classLoader != null) {
            url = classLoader.getResource(resource);
            if (url != null) {
                return url;            
            }
        }
        return ClassLoader.getSystemResource(resource);        
    }

    private File expload(File ucfInstallerJar)
        throws IOException {
        
        // A unique temporary name is reserved as a file and then replaced by a directory of the
        // same name.
        File tmp = File.createTempFile("ucf-installer-","");
        tmp.delete();
        tmp.mkdir();

        // The trailing separator makes the prefix test below match whole directory names, so a
        // sibling such as "ucf-installer-123x" does not pass as being inside "ucf-installer-123".
        String baseDir = tmp.getCanonicalPath() + File.separator;
        JarFile jar = new JarFile(ucfInstallerJar, false);
        Enumeration enumerator = jar.entries();
        while (enumerator.hasMoreElements()) {
            JarEntry entry = (JarEntry)enumerator.nextElement();
            File file = new File(tmp, entry.getName());
            // Canonical paths resolve "..", so an entry such as "../x" lands outside the base
            // directory and aborts extraction.
            if (!file.getCanonicalPath().startsWith(baseDir)) {
                jar.close();
                throw new IOException("Jar entry outside of target directory: " + entry.getName());
            }
            // Entries ending in "/" are directories and have no content to copy.
            if (entry.getName().endsWith("/")) {
                file.mkdir();
                continue;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = jar.getInputStream(entry);
            byte[] buffer = new byte[8*1024];
            int read;
            while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, read);
            }
            is.close();
            fos.close();
        }
        jar.close();
        return tmp;
    }

    private void verify(URL serviceUrl, File ucfInstallerJar)
        throws UcfException, KeyStoreException, IOException {

        // Opening with verification enabled makes the jar check each entry's digest against its
        // signature as the entry is read.
        JarFile jar = new JarFile(ucfInstallerJar, true);
        try {
            Enumeration enumerator = jar.entries();
            while (enumerator.hasMoreElements()) {
                JarEntry entry = (JarEntry)enumerator.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                // Entries under META-INF hold the manifest and signature files themselves and are
                // skipped.
                if (entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Reading the entry to the end is required: a verifying JarFile only reports an
                // entry's certificates after its whole content has been read.
                readEntryContent(jar.getInputStream(entry));
                if (entry.getCertificates() == null || entry.getCertificates().length == 0) { 
                    throw new UcfException("'" + serviceUrl.toExternalForm() + "ucf-installer.dll' signature verification " +
                                           "failed: '" + entry.getName() + "' not signed.");
                }
                // Only the first certificate, the signer's own, is checked for the organization;
                // the chain check below covers the rest.
                if (!issuedToEmc(entry.getCertificates()[0])) {
                    throw new UcfException("'" + serviceUrl.toExternalForm() + "ucf-installer.dll' signature verification " +
                                           "failed: '" + entry.getName() + "' not signed by EMC.");
                }
                // Runs for every non-directory entry outside META-INF, so each signed entry's
                // chain is validated separately.
                verifyCertificateChain(ucfInstallerJar.getAbsolutePath(), entry);
            }
        } finally {
            jar.close();
        }
    }

    /**
     * Drains and closes the stream; the bytes are discarded because only the side effect of
     * verification matters.
     */
    private void readEntryContent(InputStream is)
        throws IOException {

        byte[] buffer = new byte[8*1024];
        while (is.read(buffer, 0, buffer.length) != -1);
        is.close();
    }

    private boolean issuedToEmc(Certificate certificate) {
        String name = ((X509Certificate)certificate).getSubjectX500Principal().getName("RFC2253");
        // Exactly one O= attribute must exist and equal the fixed value. Example: "CN=a,O=X,O=Y"
        // returns false on the second O=, and a name with no O= leaves result null and also
        // returns false.
        String[] attributes = name.split(",");
        String result = null;
        for (String attribute : attributes) {
            if (attribute.startsWith("O=")) {
                if (result != null) {
                    //
                    // more than one O=
                    //
                    return false;
                }
                result = attribute;
            }
        }
        return "O=EMC Corporation".equals(result);
    }

    private void verifyCertificateChain(String ucfInstaller, JarEntry entry)
        throws UcfException {

        try {
            CertPath path = 
                CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(entry.getCertificates()));
            // Trust anchors come from every trusted certificate in cacerts; the empty selector
            // places no constraints on the target certificate.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(getCacertsKeyStore(), new X509CertSelector());
            // Revocation checking is turned off, so CRLs and OCSP are not consulted during
            // validation.
            parameters.setRevocationEnabled(false);
            CertPathValidator.getInstance("PKIX").validate(path, parameters);
        } catch (GeneralSecurityException e) {
            throw new UcfException("'" + ucfInstaller + "' signature verification failed: " + e.getMessage(), e);
        }
    }

    private static KeyStore getCacertsKeyStore()
        throws UcfException {
   
        // Loaded once and cached in a static field shared by all instances.
        if (CACERTS_STORE == null) {
            if (!CACERTS.exists()) {
                throw new UcfException("Root CA certificates keystore not found: " + CACERTS.getAbsolutePath());
            }
            
            try {
                FileInputStream fileInputStream = new FileInputStream(CACERTS);
                CACERTS_STORE = KeyStore.getInstance("jks");
                // A null password loads the keystore without checking its integrity.
                CACERTS_STORE.load(fileInputStream, null);
                fileInputStream.close();
            } catch (Exception e) {
                throw new UcfException(e.getMessage(), e);
            }
        }
        return CACERTS_STORE;
    }

    private boolean isSignatureVerficationRequired() {
        // A system property of exactly "false" turns verification off regardless of configuration.
        if ("false".equals(System.getProperty("require.signed.ucf.jars"))) {
            return false;
        }
        // Only an explicit FALSE in configuration disables verification; an absent or null setting
        // keeps it required.
        return !Boolean.FALSE.equals(ConfigurationBuilder.RUNTIME.getBoolean("require.signed.jars"));
    }

    private void deleteOnExit(File dir) {
        // The directory is registered before its children, and deleteOnExit removes entries in
        // reverse registration order, so children go first and the directory is empty when its
        // turn comes.
        dir.deleteOnExit();
        if (dir.isDirectory()) {
            for (String child : dir.list()) {
                deleteOnExit(new File(dir, child));
            }
        }
    }

    /**
     * Points to the cacerts file of the running Java installation.
     */
    private static final File CACERTS =
        new File(System.getProperty("java.home")
                 + File.separator + "lib"
                 + File.separator + "security"
                 + File.separator + "cacerts");

    private static KeyStore CACERTS_STORE = null;

}
