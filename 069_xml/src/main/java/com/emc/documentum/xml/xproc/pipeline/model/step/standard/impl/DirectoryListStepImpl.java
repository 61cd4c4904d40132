/*
 * Lists the entries of one directory as an XML document. The path option is resolved against the
 * step's base URI, a read permission is checked and the file is resolved. Its entries are then
 * filtered by the two optional regular expressions and sorted, and StepVocabularyUtil builds the
 * document. The root element gets an xml:base of the directory's absolute URI ending in a slash.
 * Bad filters, unresolvable paths and unreadable directories all report XC0017.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.security.permission.ReadPermission;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * Standard step p:directory-list: a c:directory document listing the entries of the
 * directory at path (c:file, c:directory, c:other), sorted by name. An entry is listed if
 * its name matches include-filter (when given) and does not match exclude-filter.
 */
public final class DirectoryListStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_PATH = new QName("path");
    private static final QName OPT_INCLUDE_FILTER = new QName("include-filter");
    private static final QName OPT_EXCLUDE_FILTER = new QName("exclude-filter");

    @Override
    public void run(Environment env) {
        String path = URIUtil.resolve(getOptionValue(OPT_PATH, env), getStep().getBaseURI());
        // Both filters are compiled before the permission check and before any file access, so an
        // invalid pattern fails without touching the file system.
        Pattern include = pattern(getOptionValue(OPT_INCLUDE_FILTER, env));
        Pattern exclude = pattern(getOptionValue(OPT_EXCLUDE_FILTER, env));
        // The permission names the path after resolution against the base URI, not the option
        // value as written.
        checkPermission(new ReadPermission("p:directory-list", null, path), getExtensionContext());
        File dir;
        try {
            dir = FileSystemResolverHandlerImpl.resolveFile(path);
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XC0017, e);
            // The throw ends this path for the compiler, so dir counts as definitely assigned
            // after the try.
            throw new AssertionError();
        }
        // listFiles returns null when the file is not a directory or cannot be read, and a null
        // dir is handled the same way.
        File[] entries = dir == null ? null : dir.listFiles();
        if (entries == null) {
            dynamicError(XProcException.ERR_XC0017, "Not a readable directory: " + path);
        }
        List<File> listed = CollectionUtil.list();
        for (File entry : entries) {
            String name = entry.getName();
            // find accepts a match anywhere in the name, so include-filter xml keeps both a.xml
            // and xml-notes.txt. An unset filter imposes no condition, and when a name matches
            // both filters, exclude wins.
            if ((include == null || include.matcher(name).find())
                    && (exclude == null || !exclude.matcher(name).find())) {
                listed.add(entry);
            }
        }
        File[] sorted = listed.toArray(new File[listed.size()]);
        // String.compareTo orders by UTF-16 code units, so B.txt sorts before a.txt. The result
        // does not depend on the order in which the platform lists entries.
        Arrays.sort(sorted, new Comparator<File>() {
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });
        Document doc = (Document) StepVocabularyUtil.directoryDocument(dir, sorted, getXMLBuilder());
        String dirURI = dir.getAbsoluteFile().toURI().toString();
        // A trailing slash is added when missing so that entry names resolve inside the directory.
        // With a base of file:/d/sub, x.xml would resolve to file:/d/x.xml instead of
        // file:/d/sub/x.xml.
        XMLUtil.setAttribute(doc.getDocumentElement(), SchemaDictionary.XML.ATTR_BASE,
            dirURI.endsWith("/") ? dirURI : dirURI + "/");
        setPrimaryOutputPortBinding(new InlineBinding(new Source(doc)), env);
    }

    private Pattern pattern(String regex) {
        // A null regex means the filter was not given, and no pattern is returned.
        if (regex == null) {
            return null;
        }
        try {
            return Pattern.compile(regex);
        } catch (PatternSyntaxException pse) {
            dynamicError(XProcException.ERR_XC0017, pse);
            throw new AssertionError();
        }
    }
}
