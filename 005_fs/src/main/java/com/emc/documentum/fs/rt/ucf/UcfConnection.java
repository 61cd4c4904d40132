package com.emc.documentum.fs.rt.ucf;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UcfConnection
{
    /**
     * @param args command line flags: -IpcFileName, -UcfServerUrl, -CookieHeader, optionally -DeploymentID and -SignedUcfJars, each followed by its value
     */
    public static void main(String[] args)
    {
        // Exit code is the only result the parent process sees: 0 after the IPC file is written, 1
        // for any Throwable, including missing arguments.
        try
        {
            // Create new empty UCF connection instance
            UcfConnection app = new UcfConnection();

            // Parse and save command line args
            app.parseArgs(args);

            // Lets the retriever factory prefer the downloaded UCF installer
            System.setProperty("dot.net.is.invoker", "true");

            // Request UCF id and write it out to the specified IPC file
            String uid = app.retrieveUcfId();
            if (LOG.isLoggable(Level.FINER))
            {
                LOG.log(Level.FINER, "Retrieved UCF id: " + uid);
            }
            // With no -IpcFileName the file name stays null, so FileWriter throws and the process
            // exits with 1.
            app.outputActivityID(uid);

            // Notify parent process that all went fine
            System.exit(0);
        }
        catch (Throwable e)
        {
            if (LOG.isLoggable(Level.FINE))
            {
                LOG.log(Level.FINE, "Exception while retrieveing UCF id: ", e);
            }

            // On error, exit with a non-zero code to tell the parent process about the issue
            System.exit(1);
        }
    }

    private String retrieveUcfId() throws MalformedURLException, UcfException
    {
        IUcfConnector retriever = UcfIdRetrieverFactory.getRetriever(new URL(m_UcfServerUrl), m_CookieHeader);
        return retriever.getUcfId();
    }
    
    /**
     * FileWriter without the append flag truncates, so the file holds only this activity id. The
     * finally block closes it even when the write fails.
     */
    private void outputActivityID(String activityID) throws IOException
    {
        // Try to write out the activity id to the file specified as a command argument
        FileWriter fileWriter = new FileWriter(m_IpcFileName);
        try
        {
            fileWriter.write(activityID);
            fileWriter.flush();
        }
        finally
        {
            fileWriter.close();
        }
    }

    private void parseArgs(String[] args)
    {
        String arg;

        // Each flag is matched case-insensitively, and args[++i] consumes the next element as its
        // value. A flag given last with no value throws ArrayIndexOutOfBoundsException, which main
        // turns into exit code 1.
        for (int i = 0; i < args.length; i++)
        {
            arg = args[i];

            if (arg.compareToIgnoreCase("-IpcFileName") == 0)
            {
                m_IpcFileName = args[++i];
            }
            else if (arg.compareToIgnoreCase("-UcfServerUrl") == 0)
            {
                m_UcfServerUrl = args[++i];
            }
            else if (arg.compareToIgnoreCase("-CookieHeader") == 0)
            {
                m_CookieHeader = args[++i];
            }
            // The -DeploymentID value is skipped, not stored.
            if (arg.compareToIgnoreCase("-DeploymentID") == 0)
            {
                i++;
            }
            if (arg.compareToIgnoreCase("-SignedUcfJars")==0)
            {
            	// Passed on as a system property for code that reads require.signed.ucf.jars. It
            	// is not kept in a field.
            	System.setProperty("require.signed.ucf.jars", args[++i]);
            }

        } // for

        // Print parsed command line arguments
        if (LOG.isLoggable(Level.FINER))
        {
            LOG.log(Level.FINER, "Parsed IpcFileName: " + m_IpcFileName + " UcfServerUrl: " + m_UcfServerUrl + " CookieHeader present: " + (m_CookieHeader != null));
        }

        // -IpcFileName is not checked here. A missing file name only fails later, in
        // outputActivityID.
        if (m_UcfServerUrl == null)
        {
            throw new IllegalArgumentException("parseArgs: missing command line arg -UcfServerUrl");
        }
        if (m_CookieHeader == null)
        {
            throw new IllegalArgumentException("parseArgs: missing command line arg -UcfServerSessionID");
        }
    }

    private String m_IpcFileName = null; // IPC file to output UCF activity id
    private String m_UcfServerUrl = null; // HTTP endpoint of UCF TAS service
    private String m_CookieHeader = null; // Value of Cookie HTTP header which shows current session of application with the server

    //////////////////////////////////////////////////////////////////////////////////////////

    private UcfConnection()
    {
    }

    
    /**
     * Constructs a new UCF connection to HTTP endpoint specified in <code>ucfServerUrl</code> argument.
     * @param ucfServerUrl Address of UCF/TAS service endpoint of DFS server.
     * @param cookieHeader Cookie header of HTTP session to authenticate and retrieve asociated deployment id or session id.
     */
    public UcfConnection (URL ucfServerUrl, String cookieHeader, String targetDeploymentId) throws UcfException
    {

        if (ucfServerUrl == null)
        {
            throw new UcfException("E_UCF_INIT_NULL_URL");
        }

        try
        {
            addCookies(cookieHeader);

            if (LOG.isLoggable(Level.FINE))
            {
                LOG.fine("Creating UCF connection for server: " + ucfServerUrl + " deployment id: " + targetDeploymentId + " cookies: " + m_cookies.keySet());
            }

            m_targetDeploymentId = targetDeploymentId;
            
            // The server is asked for a deployment id and session cookies only when the given
            // cookies hold no JSESSIONID. That call may replace targetDeploymentId.
            if (getJsessionId() == null)
            {
                // Ask the AgentService for deployment id and session cookies
                executeAgentServiceAndKeepResults(ucfServerUrl);
            }
            // The slash is added because the connector receives the same base URL as AgentService.
            // Cookies are resent from m_cookies, so server-set ones take part.
            m_ucfId = UcfIdRetrieverFactory.getRetriever(suffixSlash(ucfServerUrl), Cookie.toCookieHeader(m_cookies.values())).getUcfId();
        }
        catch (UcfException e)
        {
            if (LOG.isLoggable(Level.FINE))
            {
                LOG.fine("Exception occured while retrieving UCF id: " + e.getMessage() +

                        " cookies: " + m_cookies.keySet() +
                        " deployment id: " + targetDeploymentId);
            }
            throw e;
        }
    }

    /**
     * Constructs a new UCF connection to HTTP endpoint specified in <code>ucfServerUrl</code> argument.
     * @param ucfServerUrl Address of UCF/TAS service endpoint of DFS server.
     * @param cookies Cookie array to authenticate session.
     */
    public UcfConnection (URL ucfServerUrl, String targetDeploymentId, Cookie... cookies) throws UcfException
    {
        this(ucfServerUrl, Cookie.toCookieHeader(cookies), targetDeploymentId);
    }

    /**
     * Constructs a new UCF connection to HTTP endpoint specified in <code>ucfServerUrl</code> argument.
     * @param ucfServerUrl Address of UCF/TAS service endpoint of DFS server.
     * @param cookies javax.servlet.http.Cookie array to authenticate session.
     */
    public UcfConnection (URL ucfServerUrl, String targetDeploymentId, javax.servlet.http.Cookie... cookies) throws UcfException
    {
        this(ucfServerUrl, Cookie.toCookieHeader(getUcfCookies(cookies)), targetDeploymentId);
    }

    /**
     * Constructs a new UCF connection to HTTP endpoint specified in <code>ucfServerUrl</code> argument.
     * @param ucfServerUrl Address of UCF/TAS service endpoint of DFS server.
     */
    public UcfConnection (URL ucfServerUrl) throws UcfException
    {
        // The casts pick this three-argument String constructor over the varargs Cookie overloads.
        this(ucfServerUrl, (String)null, (String)null);
    }

    // getUid: return the retrieved UCF id
    public String getUid ()
    {
        return m_ucfId;
    }

    public String getJsessionId()
    {
        return getJSessionIdFromHttpHeader(Cookie.toCookieHeader(m_cookies.values()));
    }

    /**
     * Pairs are split on ';' and then '='. Only a pair with exactly one '=' counts, the name
     * matches case-insensitively, and the first match wins. For "a=1; JSESSIONID=xyz" the result
     * is "xyz".
     */
    private String getJSessionIdFromHttpHeader(String cookieHeader) {
        if (cookieHeader != null) {
           String[] cookiePairs = cookieHeader.split(";");
           for (String cookiePair : cookiePairs) {
               String[] keyValue = cookiePair.split("=");
               if (keyValue != null && keyValue.length == 2 && "JSESSIONID".equalsIgnoreCase(keyValue[0].trim())) {
                  return keyValue[1].trim();
               }
           }
       }
       return null;
    }

    public String getTargetDeploymentId()
    {
        return m_targetDeploymentId;
    }

    public String getCookies()
    {
        return Cookie.toCookieHeader(m_cookies.values());
    }

    
    /////////////////////////////////////////////////////////////////////////////////////////
    // Private methods
    private Collection<Cookie> getCookies(URLConnection con)
    {
        List<String> cookieHeaders = con.getHeaderFields().get("Set-Cookie");
        // The request's own Cookie header is used when the response sets no cookies.
        if (cookieHeaders == null)
        {
            // no Set-Cookie header in the response: fall back to the request's Cookie header
            cookieHeaders = Arrays.asList(new String[] {con.getRequestProperty("Cookie")});
        }
        return Cookie.parse(cookieHeaders);
    }

    private void setCookies(URLConnection con, Collection<Cookie> cookies)
    {
        // Null or empty leaves the connection without a Cookie header.
        if ((cookies == null || cookies.isEmpty()))
        {
            return;
        }
        con.setRequestProperty("Cookie", Cookie.toCookieHeader(cookies));
    }

    /**
     * getAgentServiceUrl appends "runtime/..." directly, so the base needs a trailing slash.
     * ".../ucf" becomes ".../ucf/runtime/AgentService.rest?method=getDeploymentId".
     */
    private URL suffixSlash(URL path)
    {
        String result = path.toExternalForm();
        if (!result.endsWith("/"))
        {
            try
            {
                return new URL(result + "/");
            }
            catch (MalformedURLException e)
            {
                // If the slashed form cannot be parsed, the URL is returned unchanged.
                return path;
            }
        }
        return path;
    }

    private URLConnection createURLConnection(URL ucfServerUrl, boolean isGetDeploymentId) throws IOException
    {
        return new URL(getAgentServiceUrl(ucfServerUrl, isGetDeploymentId)).openConnection();
    }

    private String getAgentServiceUrl(URL ucfServerUrl, boolean isGetDeploymentId)
    {
        String agentServiceUrl = ucfServerUrl.toExternalForm() + "runtime/AgentService.rest";
        return agentServiceUrl + "?method=" + (isGetDeploymentId ?"getDeploymentId":"getHttpSessionId");
    }

    private void close(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException ignored)
        {
        }
    }

    private static Cookie[] getUcfCookies(javax.servlet.http.Cookie[] cookies) {
        // A varargs call with a single null argument arrives as a one-element array holding null,
        // and is treated like no cookies.
        if (cookies == null || cookies.length == 0 || (cookies.length == 1 && cookies[0] == null)) {
            return null;
        }
        Cookie result[] = new Cookie[cookies.length];
        for (int i=0; i<cookies.length; i++) {
            result[i] = new Cookie(cookies[i].getName(),cookies[i].getValue());
        }
        return result;
    }
    
    private void addCookies(String cookieHeader)
    {
        // a header without '=' is taken as a bare session id
        if (cookieHeader != null  && (cookieHeader.indexOf('=') == -1)) {
           addCookies(Arrays.asList(new Cookie("JSESSIONID", cookieHeader)));
        } else {
           addCookies(Cookie.parse(cookieHeader));
        }
    }

    /**
     * Keyed by name, so a later cookie replaces an earlier one with the same name. Server cookies
     * added after the constructor's input override it.
     */
    private void addCookies(Collection<Cookie> newCookies)
    {
        if (newCookies != null)
        {
            for (Cookie cookie : newCookies)
            {
                m_cookies.put(cookie.getName(), cookie);
            }
        }
    }

    private void executeAgentServiceAndKeepResults(URL ucfServerUrl) throws UcfException
    {
        BufferedReader bufferedReader = null;
        try
        {
            ucfServerUrl = suffixSlash(ucfServerUrl);

            URLConnection connection = createURLConnection(ucfServerUrl, true);
            setCookies(connection, m_cookies.values());
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the response is used as the deployment id. It is null when
            // the body is empty.
            m_targetDeploymentId = bufferedReader.readLine();
            Collection<Cookie> newCookies = getCookies(connection);
            if (LOG.isLoggable(Level.FINE))
            {
                LOG.fine(String.format("Calling AgentService.getDeploymentId Response: %s, %d cookie(s).", m_targetDeploymentId, newCookies.size()));
            }

            // If getDeploymentId sets no cookies, a second call fetches the HTTP session id. It
            // sends the same initial cookies, and the result is stored as JSESSIONID.
            if (newCookies.isEmpty())
            {
                // No cookies returned with the deployment id
                if (isNullOrEmpty(m_targetDeploymentId) && LOG.isLoggable(Level.FINE))
                {
                    LOG.fine("DFS 6.0SP1 detected");
                }

                // call AgentService.rest to get HTTP Session Id, using the initial cookies
                connection = createURLConnection(ucfServerUrl, false);
                setCookies(connection, m_cookies.values());
                // The first reader is closed before it is replaced, since the finally block closes
                // only the last one.
                close(bufferedReader);
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                m_sessionId = bufferedReader.readLine();
                newCookies.add(new Cookie("JSESSIONID", m_sessionId));
                if (LOG.isLoggable(Level.FINE))
                {
                    LOG.fine(String.format("Calling AgentService.getHttpSessionId Response received: %s, %d cookie(s).", m_sessionId != null, newCookies.size()));
                }
            }
            addCookies(newCookies);
        }
        catch (MalformedURLException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new UcfException(e.getMessage(), e);
        }
        finally
        {
            close(bufferedReader);
        }
    }

    private boolean isNullOrEmpty(String value)
    {
        // Whitespace-only counts as empty.
        return value == null || value.trim().length() == 0;
    }

    /**
     * A HashMap does not keep cookie order, so header order may differ from the input.
     */
    private Map<String,Cookie> m_cookies = new HashMap<String, Cookie>();

    private String m_targetDeploymentId;

    private String m_sessionId;

    private String m_ucfId;

    private final static Logger LOG;

    static
    {
        LOG = Logger.getLogger("com.emc.documentum.fs.rt.ucf.UcfConnection");

        //
        // Print some environment properties for troubleshooting purposes
        //
        if (LOG.isLoggable(Level.FINE))
        {
            LOG.fine("Java home: " + System.getProperty("java.home"));
            LOG.fine("Java VM / runtime version / arch: " + System.getProperty("java.vm.version") + "/" + System.getProperty("java.runtime.version") + "/"
                    + System.getProperty("sun.arch.data.model"));
            LOG.fine("OS name / version / arch: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
        }
    }
}
