package com.emc.documentum.ui.model;

import com.emc.documentum.ui.model.schema.ContentType;
import com.emc.documentum.ui.model.schema.DependenciesType;
import com.emc.documentum.ui.model.schema.DependencyType;
import com.emc.documentum.ui.model.schema.LibraryDirectoryType;
import com.emc.documentum.ui.model.schema.LibraryType;
import com.emc.documentum.ui.model.schema.ModuleType;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.log4j.Logger;

/**
 * The entry-point to the 'Components' model.
 */
public final class ComponentManager {

    /**
     * Creates a new instance of completed loaded component model.
     *
     * @param moduleDefsLoader is used to load the component definition from bundle.
     * @param includeDesignContent to include design content of the component.
     */
    public ComponentManager(BundleFinder moduleDefsLoader, boolean includeDesignContent) {

        logger.debug("Creating ComponentManager with includeDesignContent : " + includeDesignContent);

        // Save the bundle finder
        m_finder = moduleDefsLoader;

        m_moduleDefs = new HashMap<Locale, Map<String, ModuleType>>();

        // The mode decides which content entries are rendered: entries marked "both" always are,
        // others only when their mode equals this one ("runtime" unless design content is
        // requested).
        if(includeDesignContent) {
            m_mode = DESIGN_MODE;
        }

        Map<String, ModuleType> moduleDefs = loadDefinitions(LOCALE_ROOT);

        // An empty result is not cached, so a later getWidgetMap call for the root locale
        // enumerates the bundles again.
        if(moduleDefs.size() > 0) {
            m_moduleDefs.put(LOCALE_ROOT, moduleDefs);
        }

        // Add the timestamp
        m_cacheTimestamp = new Date();
    }

    /**
     * Lists the IDs of all the loaded components.
     */
    public Collection<String> listComponentIDs() {
        // The keys are component ids as read from each definition, in TreeMap order.
        return getWidgetMap(LOCALE_ROOT).keySet();
    }

    /**
     * Lists all the loaded components, translated to the given locale.
     */
    public Collection<ModuleType> listComponents(Locale locale) {
        // The result is in dependency order and may hold fewer entries than the map if a widget is
        // reached twice.
        return resolveDependency(locale, getWidgetMap(locale).values());
    }

    /**
     * Retrieves information about the component identified by the given id.
     */
    public ModuleType getComponent(String componentPath) {
        // The map is keyed by component id, so the argument must be an id, not a bundle path.
        return getWidgetMap(LOCALE_ROOT).get(componentPath);
    }

    /**
     * Retrieves information about the component identified by the given id in the specified locale.
     */
    public ModuleType getComponent(String componentPath, Locale locale) {
        return getWidgetMap(locale).get(componentPath);
    }

    /**
     * Provides access to the underlying bundle loader.
     */
    public BundleFinder getBundleFinder() {
        return m_finder;
    }

    /**
     * Provides access to the timestamp of all the cached objects.
     */
    public Date getCacheTimestamp() {
    	return m_cacheTimestamp;
    }

    /**
     * Renders the requested type of content for all components.
     */
    public void renderComponentContent(ContentRequest request) throws IOException {
        logger.debug("Rendering all content of type : " + request.getContentType());

        // A copy is sorted so the cached map's order is left unchanged.
        List<ModuleType> widgets = new ArrayList<ModuleType>();

        widgets.addAll(getWidgetMap(LOCALE_ROOT).values());

        // Sort the widget based on library/widget
        // Library definitions must be first render all library before widget
        Collections.sort(widgets, MODULE_COMPARATOR);

        resolveDependencyAndRender(request, widgets);
    }

    /**
     * Renders the requested type of content from the given widget bundle.
     */
    public void renderBundleContent(String bundle, ContentRequest request)
        throws IOException
    {
        List<ModuleType> widgets = new ArrayList<ModuleType>();

        widgets.addAll(getWidgetMap(LOCALE_ROOT).values());

        // Sort the widget based on library/widget
        // Library definitions must be first render all library before widget
        Collections.sort(widgets, MODULE_COMPARATOR);

        logger.debug("Rendering bundle[" + bundle + "] content of type : " + request.getContentType());

        // Filtering after sorting keeps libraries ahead of widgets within the bundle.
        List<ModuleType> bundleWidgets = new ArrayList<ModuleType>();

        for(ModuleType widget : widgets) {
            if(!widget.getBundle().equals(bundle)) {
                continue;
            }

            bundleWidgets.add(widget);
        }

        // With dependency resolution on, dependencies from other bundles are also rendered, since
        // they are looked up in the whole root map.
        resolveDependencyAndRender(request, bundleWidgets);
    }

    /**
     * Renders the requested type of content for the given component.
     */
    public void renderComponentContent(ModuleType component, ContentRequest request)
        throws IOException
    {
        List<ModuleType> widgets = new ArrayList<ModuleType>();

        widgets.add(component);

        // With dependency resolution on, the component's dependencies are rendered before it.
        resolveDependencyAndRender(request, widgets);
    }

    /**
     * Renders the content matching the given src path, for the given component.
     */
    public void renderComponentContent(ModuleType component, String contentSrc, ContentRequest request)
        throws IOException
    {
        // Only the first entry whose src and mode both match is rendered; entries with no mode
        // never match.
        for(ContentType widgetContent : component.getContent()) {
            if(!widgetContent.getSrc().equals(contentSrc)) {
                continue;
            }

            if((widgetContent.getMode() == null)
                || (!(widgetContent.getMode().equals(BOTH_MODE)
                    || widgetContent.getMode().equals(m_mode))))
            {
                continue;
            }

            renderContent(component, request, widgetContent);

            return;
        }

        logger.error("For component[" + component.getId() + "] could not find content file : " + contentSrc);
    }

    /**
     * Renders the library content matching the given src path, for the given component.
     */
    public void renderLibraryContent(ModuleType component, String contentSrc, ContentRequest request) throws IOException {
  
        for(LibraryDirectoryType libDir : component.getLibraryDirectory()) {

            // Matched by prefix, so any path under a declared library directory is served.
            if(!contentSrc.startsWith(libDir.getSrc())) {
                continue;
            }

            // The synthesized entry has an empty type, so addHeader writes no header for it, and
            // no mode check applies.
            ContentType fileContent = new ContentType();

            fileContent.setSrc(contentSrc);
            fileContent.setType("");

            renderContent(component, request, fileContent);

            return;
        }

        logger.error("For component[" + component.getId() + "] could not find content file : " + contentSrc);

    }

    /**
     * Renders the icon matching the given path.
     */
    public void renderComponentIcon(String bundleName, String iconFile, OutputStream stream)
        throws IOException
    {
        InputStream content = m_finder.loadContent(bundleName, iconFile);

        if(content == null) {
            logger.error("Could not find component icon: " + iconFile + " from bundle : " + bundleName);
            return;
        }

        copyStream(stream, content);
    }

    /**
     * Renders the icon matching the given path.
     */
    public void renderComponentIconFromAllBundles(String iconFile, OutputStream stream) throws IOException {

        InputStream content = null;

        // Bundles are searched in enumeration order and the first one holding the file wins; the
        // list reflects the most recent loadDefinitions call.
        for (String bundleName : m_bundleNames){

            content = m_finder.loadContent(bundleName, iconFile);

            if (content != null)
                break;

        }

        if(content == null) {
            logger.error("Could not find component icon: " + iconFile + " from any of the bundles");
            return;
        }

        copyStream(stream, content);

    }

    /**
     * Resolve the widget dependency
     * Adds the dependent widget to resolved widget list, based on the order of dependency
     *
     * @param availableWidgets the available widgets for this locale
     * @param resolvedWidgets the list of resolved widgets
     * @param resolvingWidgets the widgets whose dependencies are being resolved
     * @param widget the widget which needs to resolve the dependency
     */
    private void resolveWidgetDependency(Map<String, ModuleType> availableWidgets, List<ModuleType> resolvedWidgets,
                                         List<ModuleType> resolvingWidgets, ModuleType widget) {

        if(!resolvedWidgets.contains(widget)) {

            if(resolvingWidgets.contains(widget)) {
                logger.error("Found circular dependency for widget : " + widget.getId());
                return;
            }
            resolvingWidgets.add(widget);

            DependenciesType dependencies = widget.getDependencies();
            if(dependencies != null) {

                logger.debug("Resolving dependency for widget : " + widget.getId());

                List<DependencyType> dependencyList = dependencies.getDependency();
                if((dependencyList != null) && (dependencyList.size() > 0)) {

                    // Add all the dependency
                    for(DependencyType dependency : dependencyList) {

                        String componentId = dependency.getComponentId();
                        ModuleType dependencyWidget = availableWidgets.get(componentId);

                        // A missing dependency is logged and skipped; the dependant is still
                        // added.
                        if(dependencyWidget == null) {
                            logger.error("Could not find the widget : " + componentId);
                            continue;
                        }

                        if(resolvedWidgets.contains(dependencyWidget)) {
                            logger.debug("The widget already added to dependency widget list: " + widget.getId());
                            continue;
                        }

                        resolveWidgetDependency(availableWidgets, resolvedWidgets, resolvingWidgets, dependencyWidget);
                    }
                }
            }
            resolvingWidgets.remove(widget);

            logger.debug("Adding widget to dependency widget list [" + resolvedWidgets.size() + "] : " + widget.getId());
            resolvedWidgets.add(widget);

        }
        else {
            logger.debug("The widget already added to dependency widget list: " + widget.getId());
        }

    }

    /**
     * Resolve dependency for widgets
     *
     * @param locale the locale for which dependency needs to be resolved
     * @param widgets the widget list
     * @return the widget list after resolve the dependency
     */
    private List<ModuleType> resolveDependency(Locale locale, Collection<ModuleType> widgets) {

        List<ModuleType> resolvedWidgets = new ArrayList<ModuleType>(widgets.size());
        // Dependencies are taken from the whole locale map, so the result can contain widgets not
        // in the given collection.
        Map<String, ModuleType> availableWidgets = getWidgetMap(locale);
        resolvedWidgets = new ArrayList<ModuleType>(widgets.size());

        for(ModuleType widget : widgets) {
            resolveWidgetDependency(availableWidgets, resolvedWidgets, new ArrayList<ModuleType>(), widget);
        }

        return resolvedWidgets;
    }

    /**
     * Resolve the dependency for widgets and render all content
     * @param widgets the widget list
     * @param request contains the reqeust options like content type, locales
     */
    private void resolveDependencyAndRender(ContentRequest request, List<ModuleType> widgets) throws IOException {

        List<ModuleType> resolvedWidgets;

        if (request.isResolveDependency()) {
            // Always resolved against the root map, whatever locale the request carries.
            resolvedWidgets = resolveDependency(LOCALE_ROOT, widgets);
        }
        else {
            resolvedWidgets = widgets;
        }

        // Widget list is resolved, render all the content to the output stream
        for(ModuleType widget : resolvedWidgets) {

            for(ContentType widgetContent : widget.getContent()) {

                // The request must carry a non-null content type.
                if(!request.getContentType().equals(widgetContent.getType())) {  // Skip if not requested content type
                    continue;
                }

                if((widgetContent.getMode() == null) // Skip if mode does not match
                    || (!(widgetContent.getMode().equals(BOTH_MODE)
                            || widgetContent.getMode().equals(m_mode))))
                {
                    continue;
                }

                renderContent(widget, request, widgetContent);
            }
        }
    }

    /**
     * Render the content
     *
     * @param widget the widget whose content needs to rendered
     * @param request contains the reqeust options like content type, locales
     * @param widgetContent the wiget content type
     */
    private void renderContent(ModuleType widget, ContentRequest request, ContentType widgetContent)
            throws IOException {
        String contentSrc = widgetContent.getSrc();
        InputStream content = m_finder.loadContent(widget.getBundle(), contentSrc);
        OutputStream stream = request.getOutputStream();

        // When the main content is missing nothing is written, not even the NLS resources or the
        // header.
        if (content == null) {
            logger.error("Could not find component[" + widget.getId() + "] content: " + contentSrc + " using BundleFinder " + m_finder.getClass().getName());
            return;
        }

        // Write order is English NLS, then request-locale NLS, then the header, then the content
        // itself.
        try {
            if (widgetContent.getNls() != null) {

                // Load the English locale
                InputStream englishNlsContent = loadNlsResource(widgetContent, widget.getBundle(), Locale.ENGLISH, null);

                if(englishNlsContent != null) {
                     copyStream(stream, englishNlsContent);
                 }

                Locale locale = request.getLocale();
                // Excluding "en" keeps the plain English file from being written twice when the
                // request locale is English.
                InputStream nlsContent = loadNlsResource(widgetContent, widget.getBundle(), locale, Locale.ENGLISH.getLanguage());

                if(nlsContent == null) {
                    logger.debug("For component[" +  widget.getId() + "] could not found the NLS resource : " + widgetContent.getNls()
                                                            + " for locale : " + locale);
                } else {
                     logger.debug("For component[" +  widget.getId() + "] found the NLS resource : " + widgetContent.getNls()
                                                            + " for locale : " + locale);
                     copyStream(stream, nlsContent);
                }
            }

            logger.debug("Rendering component[" + widget.getId() + "] content file: " + contentSrc);
            addHeader(stream, widget, widgetContent);
            copyStream(stream, content);
        } finally {
            content.close();
        }
    }

    /**
     * Retrieves the map of components, for the given locale.
     *
     * @param locale
     *        component conversion locale.
     */
    private synchronized Map<String, ModuleType> getWidgetMap(Locale locale) {

        // Return the map if found
        if(m_moduleDefs.containsKey(locale)) {
            return m_moduleDefs.get(locale);
        }

        // Each locale gets freshly parsed definitions, so localized values set below never change
        // the root map's objects.
        Map<String, ModuleType> moduleDefs = loadDefinitions(locale);

        // The map is cached before the loop, so the localized values set below land in the cached
        // objects.
        if(moduleDefs.size() > 0) {
            m_moduleDefs.put(locale, moduleDefs);
        }

        // Load the all the locale resource files available and add the content
        // to the module def
        for(ModuleType widget : moduleDefs.values()) {

            try {
                BundleResourceControl resControl =
                    new BundleResourceControl(m_finder, widget.getBundle(), widget.getPath());

                // Resources are found through the bundle finder under the widget's bundle and
                // path, with the widget id as base name.
                ResourceBundle defnBundle = ResourceBundle.getBundle(widget.getId(), locale, resControl);
                // Each resource key is a JXPath expression evaluated against the widget, and the
                // value is set there as a string.
                JXPathContext jxPath = JXPathContext.newContext(widget);

                for(String key : defnBundle.keySet()) {
                    String value = defnBundle.getString(key);

                    try {
                        // A bad key is logged and skipped; the remaining keys are still applied.
                        jxPath.setValue(key, value);
                    } catch(JXPathException jxPathException) {
                        logger.error("The resource bundle for component : " + widget.getId()
                                        + " have invalid key : " + key);
                    }
                }
            } catch(MissingResourceException e) {
                // Definition bundle does not found for this locale
                continue;
            }
        }

        return moduleDefs;
    }

    /**
     * Loads all the module definitions available.
     */
    private Map<String, ModuleType> loadDefinitions(Locale locale) {

        logger.debug("Loading component definitions for locale " + locale.getDisplayName());

        // A TreeMap keeps ids sorted; a later bundle with the same id replaces the earlier
        // definition.
        Map<String, ModuleType> widgetMap = new TreeMap<String, ModuleType>();
        // Reset on every call, so it lists the bundles seen by the latest enumeration only.
        List<String> bundleNames = new ArrayList<String>();

        for (String bundlePath : m_finder.enumerateBundles()) {

            try {

                if (bundlePath.endsWith(".jar")) {
                    loadComponentsInJar(bundlePath, widgetMap, bundleNames);
                }
                else {
                    loadComponentsInDirectory(new File(bundlePath), widgetMap, bundleNames);
                }

            } catch (Exception e) {
                logger.error("Error while loading component definition ",e);
            }
        }

     m_bundleNames = bundleNames;
     return widgetMap;
    }

    /**
     * Adds list of components ids from a jar to the given list.
     *
     * @param jar is the jar file.
     * @param theList is used to hold the component list.
     * @return the bundle stored in the jars Manifest file
     */
    private String listComponentsFromJar(JarFile jar, List<String> theList)
        throws IOException
    {
        if(jar.getManifest() == null) {
            logger.warn("No manifest file available for jar : " + jar.getName());
            // Null means the jar is not a component bundle; the same holds when the attribute is
            // absent.
            return null;
        }

        Attributes mainAttrs = jar.getManifest().getMainAttributes();

        // If the bundle attribute is not set then no need to load the components from
        // this jar.
        if(mainAttrs.containsKey(COMPONENT_BUNDLE)){

            String componentBundleName = mainAttrs.getValue(COMPONENT_BUNDLE);
            String configFolderPath = componentBundleName + "/config/";

            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();

                if (entry.isDirectory()) {
                    continue;
                }

                String entryName = entry.getName();

                // Ids keep the full entry path minus ".xml": "core/config/a/w.xml" gives
                // "core/config/a/w".
                if (entryName.startsWith(configFolderPath) && entryName.endsWith(".xml")) {
                    int length = entry.getName().length();
                    theList.add(entry.getName().substring(0, length - 4));
                }
            }
        }

        return mainAttrs.getValue(COMPONENT_BUNDLE);
    }

    /**
     * Load the component definitions into the given map.
     *
     * @param jarFile
     *        is the jar to load the components from.
     *
     * @param widgetDefs
     *        is used to load the component infos.
     */
    private void loadComponentsInJar(String jarFile, Map<String, ModuleType> widgetDefs, List<String> bundleNames)
        throws IOException, JAXBException
    {
        final JarFile jar = new JarFile(jarFile);

        try {
            final JAXBContext jaxb = JAXBContext.newInstance(ModuleType.class.getPackage().getName());

            ArrayList<String> compIds = new ArrayList<String>();
            String bundleName = listComponentsFromJar(jar, compIds);

            if(bundleName == null) {
                logger.debug("Not a bundle jar file : " + jarFile);
                return;
            }

            logger.debug("Loading components for bundle[" + bundleName + "] from jar file : " + jarFile);
            bundleNames.add(bundleName);

            // Skips the bundle name and its slash: for bundle "core", 4 + 1 = 5.
            int bundlePathStart = bundleName.length() + 1;

            for(String componentId : compIds) {
                InputStream componentDefInputStream = null;
                try {
                    componentDefInputStream = jar.getInputStream(jar.getJarEntry(componentId + ".xml"));

                    JAXBElement widgetElem =
                        (JAXBElement)jaxb.createUnmarshaller().unmarshal(componentDefInputStream);

                    ModuleType widget = (ModuleType)widgetElem.getValue();
                    String componentPath = "";

                    // Locate the entry name, which include all the folder path except
                    // the bundle path and file name;
                    if(componentId.indexOf("/", bundlePathStart) > -1) {
                        // For id "core/config/a/w" this gives "config/a", the folder without the
                        // bundle prefix or file name.
                        componentPath = componentId.substring(bundlePathStart,
                                                                componentId.lastIndexOf("/"));
                    }

                    widget.setBundle(bundleName);
                    widget.setPath(componentPath);
                    widgetDefs.put(widget.getId(), widget);

                    logger.debug("Loaded component def :" + componentId);
                    logger.debug("The path for component[" + widget.getId() + "] : " + componentPath);

                } catch(UnmarshalException e) {
                    logger.warn("Not a valid component xml : " + componentId);
                } finally {
                    // Closed per entry so an open stream is not left behind while later entries
                    // are read.
                    if(componentDefInputStream != null) {
                        componentDefInputStream.close();
                    }
                }
            }
        } finally {
            // Closed even when loading fails, so the jar file is not left open.
            jar.close();
        }
        
    }

   static class XmlFilesAndDirectoryOnly implements FileFilter {
        public boolean accept(File pathname) {
            // Directories pass so the walk can descend; all other non-XML files are ignored.
            return pathname.isDirectory() || pathname.getName().endsWith(".xml");
        }
    }

    private static void getXmlFiles(String parentPath, File folder, Map<File, String> list) {
        File[] files = folder.listFiles(new XmlFilesAndDirectoryOnly());

        for(int j = 0; j < files.length; j++) {

            if(files[j].isDirectory()) {

                String childPath = null;

                if(parentPath.length() > 0) {
                    childPath = parentPath + "/" + files[j].getName();
                }
                else {
                    childPath = files[j].getName();
                }

                // Only directories whose relative path starts with "config" are walked, so only
                // the top-level name decides; XML files directly in the bundle folder are still
                // collected, with path "".
                if(childPath.startsWith("config")) {
                    getXmlFiles(childPath, files[j], list);
                    list.remove(folder);
                }
            }
            else {
                // The value is the folder path relative to the bundle, e.g. "config/widgets",
                // which becomes the widget's path.
                list.put(files[j], parentPath);
            }
        }
    }

    /**
     * Load the definitions for the given bundle.
     *
     * @param bundleDir the bundle folder
     * @param widgetDefs is the map used to store the definitions
     */
    private void loadComponentsInDirectory(File bundleDir, Map<String, ModuleType> widgetDefs,
                    List<String> bundleNames) throws JAXBException {

        final JAXBContext jaxb = JAXBContext.newInstance(ModuleType.class.getPackage().getName());
        // A directory bundle is always recorded and named after the folder, with no manifest
        // check.
        bundleNames.add(bundleDir.getName());

        logger.debug("Loading widgets for bundle[" + bundleDir.getName() + "] from folder  : " + bundleDir.getAbsolutePath());

        Map<File, String> xmlFiles = new HashMap<File, String>();

        getXmlFiles("", bundleDir, xmlFiles);

        for(File componentFile : xmlFiles.keySet()) {

            try {
                JAXBElement widgetElem =
                    (JAXBElement)jaxb.createUnmarshaller().unmarshal(componentFile);

                ModuleType widget = (ModuleType)widgetElem.getValue();
                widget.setBundle(bundleDir.getName());

                widget.setPath(xmlFiles.get(componentFile));
                widgetDefs.put(widget.getId(), widget);

                logger.debug("The path for component[" + widget.getId() + "] : " + widget.getBundle());
                logger.debug("Loaded widget def :" + widget.getId());

            } catch(UnmarshalException e) {
                logger.warn("Not a valid component xml : " + componentFile.getName());
            }
        }

    }

    private InputStream loadNlsResource(ContentType widgetContent,
            String bundle,
            Locale locale,
            String excludeLanguage) {

       // The locale files can be with out langauge or langauge with country code
       // First try to read the file, if not available, then try read only with language code
       String suffix = "";
       InputStream nlsContent =  null;
       String language = locale.getLanguage();

       if (language != null) {
          suffix = language;
       }

       // getCountry returns "" rather than null, so this probe always runs: "fr_CA" for fr_CA,
       // "en_" for a locale with no country.
       if (locale.getCountry() != null) {
          suffix = suffix + LANG_COUNTRY_SEP + locale.getCountry();
          nlsContent = getNlsResource(bundle, suffix, widgetContent.getNls());
       }

       // Load the only language if not loaded already.
       if((nlsContent == null)
          && ((excludeLanguage == null) || (!excludeLanguage.equals(language)))) {
          nlsContent = getNlsResource(bundle, locale.getLanguage(), widgetContent.getNls());
       }

       return nlsContent;
    }

    private InputStream getNlsResource(String bundle, String langCode, String nlsFilePath){

        // The "locales/content" folder is tried before plain "locales" for the same language code.
        String contentSrc = String.format("locales/content/%s/%s", langCode, nlsFilePath);
        InputStream nlsContent = m_finder.loadContent(bundle, contentSrc);

        if (nlsContent == null){
            contentSrc = String.format("locales/%s/%s", langCode, nlsFilePath);
            nlsContent = m_finder.loadContent(bundle, contentSrc);
        }

        return nlsContent;
    }

    /**
     * Copy all the input stream from the given reader.
     */
    static void copyStream(OutputStream writer, InputStream reader) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;

            while((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
        } finally {
            // The input is always closed, the output never; the caller owns it.
            reader.close();
        }
    }

    /**
     * Adds header as comment to the content being rendered. This helps to debug the content, to find
     * which component content and file the content is being rendered from
     */
    private void addHeader(OutputStream writer, ModuleType widget, ContentType widgetContent)
        throws IOException
    {
        if (!(widgetContent.getType().equals("text/css") || widgetContent.getType().equals("text/javascript"))) {
            return;
        }

        final String delimiter = String.format("\n/* %s/%s */\n\n", widget.getId(), widgetContent.getSrc());
        // Encoded with the platform default charset.
        writer.write(delimiter.getBytes());
    }

    private String m_mode = "runtime";

    private static Logger logger = Logger.getLogger(ComponentManager.class);
    private static final String LANG_COUNTRY_SEP = "_";

    private BundleFinder m_finder;
    private Date m_cacheTimestamp;
    private Map<Locale, Map<String, ModuleType>> m_moduleDefs;
    private volatile List<String> m_bundleNames;
    final static Locale LOCALE_ROOT = Locale.ROOT;

    final static Attributes.Name COMPONENT_BUNDLE = new Attributes.Name("Component-Bundle");

    final static String BOTH_MODE = "both";
    final static String DESIGN_MODE = "design";
    final static String RUNTIME_MODE = "runtime";

    final static Comparator<ModuleType> MODULE_COMPARATOR = new Comparator<ModuleType>() {
        public int compare(ModuleType o1, ModuleType o2) {

            // Libraries sort before non-libraries, then by id, so libraries render first.
            if(o1 instanceof LibraryType) {
                if(!(o2 instanceof LibraryType)) {
                    return -1;
                }
            } else if(o2 instanceof LibraryType) {
                return 1;
            }

            return o1.getId().compareTo(o2.getId());
        }
    };
}
