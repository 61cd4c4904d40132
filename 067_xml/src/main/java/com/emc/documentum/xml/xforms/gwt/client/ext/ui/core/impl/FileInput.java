package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.FileUpload;

/**
 * A file input that also gives the files the user chose.
 */
public class FileInput extends FileUpload {
    /**
     * A chosen file: its name and the media type the browser gives it.
     */
    public static final class File extends JavaScriptObject {
        protected File() {
        }

        public final native String getName() /*-{
            return this.name;
        }-*/;

        public final native String getType() /*-{
            return this.type;
        }-*/;
    }

    /**
     * @return the chosen files; empty when none is chosen
     */
    public File[] getFiles() {
        final Element element = getElement();
        final File[] files = new File[getFileCount(element)];
        for (int i = 0; i < files.length; i++) {
            files[i] = getFile(element, i);
        }
        return files;
    }

    private static native int getFileCount(Element input) /*-{
        return input.files ? input.files.length : 0;
    }-*/;

    private static native File getFile(Element input, int index) /*-{
        return input.files[index];
    }-*/;
}
