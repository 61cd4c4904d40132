package com.emc.documentum.xml.gwt.client.ui;

/**
 * The common method denominator for the list box widgets, used by property-driven
 * UIs.
 *
 */
public interface Select {
    /**
     * Signatures match the GWT list box, so subclasses of it satisfy this interface without extra
     * code.
     */
    void addItem(String item);
    void addItem(String item, String value);
    void clear();
    int getItemCount();
    String getValue(int index);
    boolean isEnabled();
    boolean isItemSelected(int index);
    void setEnabled(boolean enabled);
    void setItemSelected(int index, boolean selected);
}
