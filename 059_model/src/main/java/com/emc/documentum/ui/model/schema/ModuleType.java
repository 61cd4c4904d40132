package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for moduleType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="moduleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="author" type="{}authorType" minOccurs="0"/>
 *         &lt;element name="page" type="{}pageType" minOccurs="0"/>
 *         &lt;element name="scope" type="{}scopeType" minOccurs="0"/>
 *         &lt;element name="model" type="{}modelType" minOccurs="0"/>
 *         &lt;element name="dependencies" type="{}dependenciesType" minOccurs="0"/>
 *         &lt;element name="icon" type="{}iconType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="content" type="{}contentType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="libraryDirectory" type="{}libraryDirectoryType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="category" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="configuration" type="{}configurationType" minOccurs="0"/>
 *         &lt;element name="properties" type="{}propertiesType" minOccurs="0"/>
 *         &lt;element name="expressionProperties" type="{}expressionPropertiesType" minOccurs="0"/>
 *         &lt;element name="methods" type="{}methodsType" minOccurs="0"/>
 *         &lt;element name="events" type="{}eventsType" minOccurs="0"/>
 *         &lt;element name="license" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bundle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = { "name", "description", "author", "page", "scope", "model", "dependencies", "icon",
        "content", "libraryDirectory", "category", "configuration", "properties", "expressionProperties", "methods", "events",
        "license" })
@XmlSeeAlso({ FormatterType.class, LibraryType.class, ActionType.class,
        WidgetType.class, PluginType.class })
public abstract class ModuleType {
    // Instances always come from a subclass. PluginType extends this class, and XmlSeeAlso tells
    // JAXB about the listed classes so it can bind them when it sees this type. The element order
    // in XML follows propOrder, not the order the fields are declared in. The required flag on
    // name and description is not checked here, and the setters accept null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String description;
    protected AuthorType author;
    protected PageType page;
    protected ScopeType scope;
    protected ModelType model;
    protected DependenciesType dependencies;
    // The four list fields have no setters. Each stays null until its getter or unmarshalling
    // creates it, so read them only through the getters.
    protected List<IconType> icon;
    protected List<ContentType> content;
    protected List<LibraryDirectoryType> libraryDirectory;
    protected List<String> category;
    protected ConfigurationType configuration;
    protected PropertiesType properties;
    protected ExpressionPropertiesType expressionProperties;
    protected MethodsType methods;
    protected EventsType events;
    protected String license;
    // id is the only required attribute. version, bundle and path are optional and are left null
    // when absent. Nothing in setId stops a null value.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute
    protected String version;
    @XmlAttribute
    protected String bundle;
    @XmlAttribute
    protected String path;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param value
     *            the name to set
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param value
     *            the description to set
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * @return the author
     */
    public AuthorType getAuthor() {
        // Single-valued optional elements such as author, page, scope and model return null when
        // absent. Only the list getters create an empty value on demand.
        return author;
    }

    /**
     * @param value
     *            the author to set
     */
    public void setAuthor(AuthorType value) {
        this.author = value;
    }

    /**
     * @return the page
     */
    public PageType getPage() {
        return page;
    }

    /**
     * @param value
     *            the page to set
     */
    public void setPage(PageType value) {
        this.page = value;
    }

    /**
     * @return the scope
     */
    public ScopeType getScope() {
        return scope;
    }

    /**
     * @param value
     *            the scope to set
     */
    public void setScope(ScopeType value) {
        this.scope = value;
    }

    /**
     * @return the model
     */
    public ModelType getModel() {
        return model;
    }

    /**
     * @param value
     *            the model to set
     */
    public void setModel(ModelType value) {
        this.model = value;
    }

    /**
     * @return the dependencies
     */
    public DependenciesType getDependencies() {
        return dependencies;
    }

    /**
     * @param value
     *            the dependencies to set
     */
    public void setDependencies(DependenciesType value) {
        this.dependencies = value;
    }

    /**
     * @return the icon
     */
    public List<IconType> getIcon() {
        // Never returns null. The returned list is the live field, so adding to or removing from
        // it changes this module directly.
        if (icon == null) {
            icon = new ArrayList<>();
        }
        return icon;
    }

    /**
     * @return the content
     */
    public List<ContentType> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    /**
     * @return the libraryDirectory
     */
    public List<LibraryDirectoryType> getLibraryDirectory() {
        if (libraryDirectory == null) {
            libraryDirectory = new ArrayList<>();
        }
        return libraryDirectory;
    }

    /**
     * @return the category
     */
    public List<String> getCategory() {
        // Holds one plain string per category element. Document order and duplicates are kept as
        // they appear.
        if (category == null) {
            category = new ArrayList<>();
        }
        return category;
    }

    /**
     * @return the configuration
     */
    public ConfigurationType getConfiguration() {
        return configuration;
    }

    /**
     * @param value
     *            the configuration to set
     */
    public void setConfiguration(ConfigurationType value) {
        this.configuration = value;
    }

    /**
     * @return the properties
     */
    public PropertiesType getProperties() {
        return properties;
    }

    /**
     * @param value
     *            the properties to set
     */
    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    /**
     * @return the expressionProperties
     */
    public ExpressionPropertiesType getExpressionProperties() {
        return expressionProperties;
    }

    /**
     * @param value
     *            the expressionProperties to set
     */
    public void setExpressionProperties(ExpressionPropertiesType value) {
        this.expressionProperties = value;
    }

    /**
     * @return the methods
     */
    public MethodsType getMethods() {
        return methods;
    }

    /**
     * @param value
     *            the methods to set
     */
    public void setMethods(MethodsType value) {
        this.methods = value;
    }

    /**
     * @return the events
     */
    public EventsType getEvents() {
        return events;
    }

    /**
     * @param value
     *            the events to set
     */
    public void setEvents(EventsType value) {
        this.events = value;
    }

    /**
     * @return the license
     */
    public String getLicense() {
        return license;
    }

    /**
     * @param value
     *            the license to set
     */
    public void setLicense(String value) {
        this.license = value;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param value
     *            the id to set
     */
    public void setId(String value) {
        // No check is made here, so a null or empty id is accepted even though the schema requires
        // the attribute.
        this.id = value;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param value
     *            the version to set
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * @return the bundle
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * @param value
     *            the bundle to set
     */
    public void setBundle(String value) {
        this.bundle = value;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param value
     *            the path to set
     */
    public void setPath(String value) {
        this.path = value;
    }

}
