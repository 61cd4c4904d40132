package com.emc.documentum.xml.le;

import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.File;
import java.io.FileInputStream;

/**
 * The smallest resolver that works on files: an XLink href names a file under the base folder.
 */
public class FileResolver implements DataModuleResolver {
    private final File base;

    public FileResolver(File base) {
        this.base = base;
    }

    public XmlInput resolveDataModule(DataModuleRef ref) throws Exception {
        return new XmlInput(new FileInputStream(new File(base, ref.getXLinkHref())));
    }

    public boolean isProcessDataModule(DataModuleRef ref) throws Exception {
        return ref.isXLinkReference() && new File(base, ref.getXLinkHref()).isFile();
    }
}
