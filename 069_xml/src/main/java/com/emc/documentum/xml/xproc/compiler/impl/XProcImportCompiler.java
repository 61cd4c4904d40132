package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCInternal;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;

/**
 * Picks the Source that an import is read from, relabelled with the import's target URI. When the
 * given source already carries content, that content is reused in a fixed order of preference:
 * input stream, then reader, then DOM node, keeping the public ID. Otherwise the top compiler's
 * resolver fetches the target URI. The fetch uses a wrapper extension context that reports
 * PRESERVE_SERVER_URI as set and passes every other query to the caller's context.
 */
public class XProcImportCompiler extends BaseXProcImportCompiler {

  public XProcImportCompiler(TopCompiler topCompiler, CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  Source getImportSource(final Source importSource,
          final TopCompiler topCompiler, String importTargetURI,
          final ExtensionContext extensionContext) {
    Source source;
    // Only the first non-null content kind is used. For example, a source holding both a stream
    // and a reader is rebuilt from the stream alone, with importTargetURI as its system ID.
    if (importSource.getInputStream() != null) {
      source = new Source(importSource.getInputStream(), importSource
              .getPublicID(), importTargetURI);
    } else if (importSource.getReader() != null) {
      source = new Source(importSource.getReader(), importSource
              .getPublicID(), importTargetURI);
    } else if (importSource.getNode() != null) {
      source = new Source(importSource.getNode(), importSource.getPublicID(),
              importTargetURI);
    } else {
      Resolver resolver = topCompiler.getResolver();
      try {
        source = resolver.getSource(null, importTargetURI,
                new ExtensionContext() {
                  public boolean isAttributeSet(QName attr) {
                    if (EMCInternal.PRESERVE_SERVER_URI.equals(attr))
                      return true;
                    return extensionContext == null ? false
                            : extensionContext.isAttributeSet(attr);
                  };

                  // Yields PRESERVE_SERVER_URI first and then the wrapped context's attributes,
                  // leaving out its own copy. For example, wrapped attributes [A,
                  // PRESERVE_SERVER_URI, B] come out as PRESERVE_SERVER_URI, A, B.
                  public Iterator<QName> getAttributes() {
                    return new Iterator<QName>() {
                      // start stays true until PRESERVE_SERVER_URI has been handed out; pending
                      // holds an attribute that hasNext has already read from parentIt but next
                      // has not yet returned.
                      private boolean                start        = true;
                      private Iterator<QName>        parentIt     = extensionContext == null ? null
                                                                  : extensionContext.getAttributes();
                      private QName                  pending;

                      // Calling hasNext again does not advance: once pending is filled, it returns
                      // true straight away until next clears it.
                      public boolean hasNext() {
                        if (start || pending != null)
                          return true;
                        while (parentIt != null && parentIt.hasNext()) {
                          QName candidate = parentIt.next();
                          if (!EMCInternal.PRESERVE_SERVER_URI.equals(candidate)) {
                            pending = candidate;
                            return true;
                          }
                        }
                        return false;
                      };

                      public QName next() {
                        if (start) {
                          start = false;
                          return EMCInternal.PRESERVE_SERVER_URI;
                        }
                        if (hasNext()) {
                          QName next = pending;
                          // A repeat of PRESERVE_SERVER_URI from the wrapped context is skipped by
                          // hasNext, which reads ahead to the next other attribute.
                          pending = null;
                          return next;
                        }
                        // Reached when the wrapped iterator is exhausted or absent and
                        // PRESERVE_SERVER_URI has already been returned.
                        throw new NoSuchElementException();
                      };

                      public void remove() {
                        throw new UnsupportedOperationException();
                      }
                    };
                  }

                  // Returns Boolean true for PRESERVE_SERVER_URI; for other attributes it returns
                  // the wrapped value, or false when there is no wrapped context.
                  public Object getAttribute(QName attr) {
                    if (EMCInternal.PRESERVE_SERVER_URI.equals(attr))
                      return true;
                    return extensionContext == null ? false
                            : extensionContext.getAttribute(attr);
                  }
                });
      } catch (Exception e) {
        // Any failure while resolving, of whatever exception type, is reported as an XS0052 error
        // with the cause attached.
        compileError(XProcException.ERR_XS0052, e);
        throw new AssertionError();
      }
    }
    return source;
  }

}
