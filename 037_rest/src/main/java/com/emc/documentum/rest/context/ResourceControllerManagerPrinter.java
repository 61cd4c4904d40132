/*
 * Builds a plain-text report of the resource registry by reading ResourceControllerManager and
 * ViewRegistry. printResourceMetaInfo appends six sections to one StringBuilder in a fixed order:
 * resource state, methods and URI patterns, default views, queryable views, custom views, and
 * custom links. Every per-resource section after the first skips inactive resources. Each section
 * is framed by start and end bar lines titled from MessageBundle, with the column header row
 * printed both before and after its rows. The report reflects the registry contents at the moment
 * of the call.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.factory.ViewRegistry;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public enum ResourceControllerManagerPrinter {
    INSTANCE;

    /**
     * All resource lookups go through this singleton manager, so the report shows whatever it
     * holds when printing runs.
     */
    private ResourceControllerManager manager = ResourceControllerManager.INSTANCE;

    /**
     * Row formats pad each leading column to 30 characters, left-aligned, so the name "cabinets"
     * is followed by 22 spaces; the state format uses a 6-wide column for the active flag. Each
     * row ends with a carriage return followed by the platform line separator.
     */
    private static final String HEAD_FORMAT_STATE = "+ -- %-30s -- %-6s -- %s \r%n";
    private static final String HEAD_FORMAT_3_COLUMNS = "+ -- %-30s -- %-30s -- %s \r%n";
    private static final String HEAD_FORMAT_2_COLUMNS = "+ -- %-30s -- %s \r%n";
    private static final String HEAD_NAME = "NAME --";
    private static final String HEAD_ACTIVE = "ACTIVE --";
    private static final String HEAD_CONTROLLER = "CONTROLLER --";
    private static final String HEAD_METHODS = "METHODS --";
    private static final String HEAD_URI = "URI_PATTERNS --";
    private static final String HEAD_LEVEL = "LEVEL --";
    private static final String HEAD_VIEW = "VIEW --";
    private static final String HEAD_LINK = "LINK_RELATIONS --";
    private static final String HEAD_TYPE = "TYPE --";
    private static final String CELL_CLASS = "class";
    private static final String CELL_METHOD = "method:";
    private static final String HEAD_BAR = " ++++++++++++++++++++++++++++++++++++++++++ ";
    private static final String BAR_START = " START";
    private static final String BAR_END = " END";

    /**
     * The builder starts with a line break so the report begins on a fresh line when it is
     * appended to a log message.
     */
    public String printResourceMetaInfo() {
        StringBuilder builder = new StringBuilder("\r\n");

        printResourceState(builder);
        printResourceUri(builder);
        printResourceDefaultView(builder);
        printQueryableView(builder);
        printResourceCustomView(builder);
        printResourceCustomLink(builder);

        return builder.toString();
    }

    private void printResourceState(StringBuilder builder) {
        appendBarStart(builder, "L_RESOURCE_META_PRINT");

        String head = String.format(HEAD_FORMAT_STATE, HEAD_NAME, HEAD_ACTIVE, HEAD_CONTROLLER);
        builder.append(head);

        // getResourceNames returns a set of Object, so each name is cast to String before its
        // controller is looked up; this section lists inactive resources too.
        for (Object name : manager.getResourceNames()) {
            Class controllerClazz = manager.getResourceController((String) name);

            // The boolean active flag prints as true or false in the 6-wide column.
            builder.append(
                    String.format(HEAD_FORMAT_STATE, name, manager.isActive(controllerClazz),
                            controllerClazz.getCanonicalName()));
        }
        builder.append(head);

        appendBarEnd(builder, "L_RESOURCE_META_PRINT");
    }

    private void printResourceUri(StringBuilder builder) {
        appendBarStart(builder, "L_RESOURCE_URI_PRINT");

        String head = String.format(HEAD_FORMAT_3_COLUMNS, HEAD_NAME, HEAD_METHODS, HEAD_URI);
        builder.append(head);

        for (Object name : manager.getResourceNames()) {
            // This section checks activity by name before fetching the controller, so only active
            // resources get a methods and URI row.
            if (!manager.isActive((String) name)) {
                continue;
            }
            Class controllerClazz = manager.getResourceController((String) name);

            // A null method set or null template array prints as "[]". Each getter is called
            // twice, once for the null check and once to format its value.
            builder.append(
                    String.format(HEAD_FORMAT_3_COLUMNS, name,
                            manager.getResourceMethods(controllerClazz) == null ? "[]" : Arrays
                                    .toString(manager.getResourceMethods(controllerClazz).toArray()),
                            manager.getUriTemplates(controllerClazz) == null ? "[]" : Arrays.toString(manager
                                    .getUriTemplates(controllerClazz))));
        }
        builder.append(head);

        appendBarEnd(builder, "L_RESOURCE_URI_PRINT");
    }

    private void printResourceCustomView(StringBuilder builder) {
        appendBarStart(builder, "L_CUSTOM_VIEW_PRINT");

        String head = String.format(HEAD_FORMAT_2_COLUMNS, HEAD_NAME, HEAD_VIEW);
        builder.append(head);

        for (Object name : manager.getResourceNames()) {
            Class resourceController = manager.getResourceController((String) name);
            if (!manager.isActive(resourceController)) {
                continue;
            }

            // A row is added only when the controller has at least one custom view.
            Collection<Class> views = ViewRegistry.INSTANCE.listCustomViews(resourceController);
            if (!views.isEmpty()) {
                builder.append(String.format(HEAD_FORMAT_2_COLUMNS, name, printViews(views)));
            }
        }
        builder.append(head);
        appendBarEnd(builder, "L_CUSTOM_VIEW_PRINT");
    }

    private void printResourceDefaultView(StringBuilder builder) {
        appendBarStart(builder, "L_DEFAULT_VIEW_PRINT");

        String head = String.format(HEAD_FORMAT_3_COLUMNS, HEAD_NAME, HEAD_LEVEL, HEAD_VIEW);
        builder.append(head);

        for (Object name : manager.getResourceNames()) {
            Class resourceController = manager.getResourceController((String) name);
            if (!manager.isActive(resourceController)) {
                continue;
            }

            // Class-level default views give one row with LEVEL "class"; method-level views then
            // give one row per method, labelled "method:" plus the method name, in the map's
            // iteration order.
            Collection<Class> classViews = ViewRegistry.INSTANCE.listDefaultViews(resourceController);
            if (!classViews.isEmpty()) {
                builder.append(String.format(HEAD_FORMAT_3_COLUMNS, name, CELL_CLASS, printViews(classViews)));
            }

            Map<Method, Collection<Class>> methodViews = ViewRegistry.INSTANCE.listMethodViews(resourceController);
            if (!methodViews.isEmpty()) {
                for (Map.Entry<Method, Collection<Class>> entry : methodViews.entrySet()) {
                    builder.append(String.format(HEAD_FORMAT_3_COLUMNS, name, CELL_METHOD + entry.getKey().getName(),
                            printViews(methodViews.get(entry.getKey()))));
                }
            }
        }
        builder.append(head);

        appendBarEnd(builder, "L_DEFAULT_VIEW_PRINT");
    }

    private void printResourceCustomLink(StringBuilder builder) {
        appendBarStart(builder, "L_RESOURCE_LINK_PRINT");
        String head = String.format(HEAD_FORMAT_2_COLUMNS, HEAD_NAME, HEAD_LINK);
        builder.append(head);

        for (Object name : manager.getResourceNames()) {
            Class resourceController = manager.getResourceController((String) name);
            if (!manager.isActive(resourceController)) {
                continue;
            }

            // The link list is fetched again for printing, and only resources with at least one
            // custom link get a row.
            List<LinkRelationRegistryEntry> customLinkRelations = manager.getCustomLinkRelations(resourceController);
            if (!customLinkRelations.isEmpty()) {
                builder.append(String.format(HEAD_FORMAT_2_COLUMNS, name,
                        printLinks(manager.getCustomLinkRelations(resourceController))));
            }
        }
        builder.append(head);

        appendBarEnd(builder, "L_RESOURCE_LINK_PRINT");
    }

    private void printQueryableView(StringBuilder builder) {
        appendBarStart(builder, "L_QUERYABLE_VIEW_PRINT");
        String head = String.format(HEAD_FORMAT_2_COLUMNS, HEAD_TYPE, HEAD_VIEW);
        builder.append(head);

        // Copying the keys into a TreeSet sorts the type names, so this section lists them
        // alphabetically. Each type is resolved on its own through a single-element list, and the
        // result is printed as a one-view list.
        for (String type : new TreeSet<>(ViewRegistry.INSTANCE.listQueraybleViews().keySet())) {
            Class<? extends LinkableView> view = ViewRegistry.INSTANCE.getQueraybleViews(Collections.singletonList(type));
            builder.append(String.format(HEAD_FORMAT_2_COLUMNS, type, printViews(Collections.singletonList(view))));
        }
        builder.append(head);
        appendBarEnd(builder, "L_QUERYABLE_VIEW_PRINT");
    }

    /**
     * Appends each view's canonical name followed by "|". For example, views A and B give "A|B|",
     * and an empty collection gives an empty string.
     */
    private <T extends Class> String printViews(Collection<T> views) {
        StringBuilder builder = new StringBuilder();
        for (Class v : views) {
            builder.append(v.getCanonicalName()).append("|");
        }
        return builder.toString();
    }

    /**
     * Joins only the relation names, each followed by "|", so targets and templates are left out
     * of the report.
     */
    private String printLinks(List<LinkRelationRegistryEntry> links) {
        StringBuilder builder = new StringBuilder();
        for (LinkRelationRegistryEntry link : links) {
            builder.append(link.rel()).append("|");
        }
        return builder.toString();
    }

    /**
     * A start line is the bar, the localized section title, " START", and the bar again.
     */
    private void appendBarStart(StringBuilder builder, String barKey) {
        builder.append(HEAD_BAR).append(MessageBundle.INSTANCE.get(barKey)).append(BAR_START).append(HEAD_BAR)
                .append(System.lineSeparator());
    }

    /**
     * An end line matches the start line but ends with an extra blank line, which separates one
     * section from the next.
     */
    private void appendBarEnd(StringBuilder builder, String barKey) {
        builder.append(HEAD_BAR).append(MessageBundle.INSTANCE.get(barKey)).append(BAR_END).append(HEAD_BAR)
                .append(System.lineSeparator()).append(System.lineSeparator());
    }

}
