/*
 * Resolves a public ID and system ID to a readable Source. The system ID is first resolved against
 * an optional base URI and read permission is checked. An optional ResourceMapper may then
 * redirect the request, which triggers a second check. The built-in handler is asked first, then
 * each registered handler, until one returns a result. Registered handlers sit in two
 * index-aligned lists; wherever both are locked, registrations is taken before handlers.
 */
package com.emc.documentum.xml.xproc.io.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.ResolverHandler;
import com.emc.documentum.xml.xproc.io.ResourceMapper;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.security.permission.ReadPermission;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.impl.BuiltinResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SecurityUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.Iterator;
import java.util.List;

/**
 * Default {@link Resolver} implementation.
 */
public class ResolverImpl implements Resolver {    
    private final XProcConfiguration xprocConfiguration;
    /**
     * Parallel to handlers: the registration at index i owns the handler at index i, and release
     * relies on this to know which handler to drop.
     */
    private final List<Registration<ResolverHandler>> registrations =
            CollectionUtil.list();
    private final List<ResolverHandler> handlers = CollectionUtil.list();
    /**
     * Asked before any registered handler, so a custom handler is only consulted when this one
     * returns nothing.
     */
    private final ResolverHandler builtInHandler =
            new BuiltinResolverHandlerImpl();
    
    private ResourceMapper resourceMapper;    
    
    public ResolverImpl(XProcConfiguration xprocConfiguration) {
        this.xprocConfiguration = xprocConfiguration;
    }
    
    public XProcConfiguration getXProcConfigurationInternal() {
        return xprocConfiguration;
    }

    public ResourceMapper getResourceMapper() {
        return resourceMapper;
    }

    public void setResourceMapper(ResourceMapper resourceMapper) {
        this.resourceMapper = resourceMapper;
    }

    /**
     * The iterator is built while holding the registrations lock, so it does not interleave with
     * register or release calls on other threads.
     */
    public Iterator<Registration<ResolverHandler>> getHandlerRegistrations() {
        synchronized (registrations) {
            return CollectionUtil.immutableList(
                    CollectionUtil.list(registrations)).iterator();
        }
    }

    /**
     * New handlers go in at index 0, so the most recent registration is tried first. Example:
     * register A then B to get [B, A]; releasing A's registration finds it at index 1 and removes
     * handlers[1], leaving [B].
     */
    public Registration<ResolverHandler> registerHandler(
            ResolverHandler handler) {
        if (handler == null) {
            throw new NullPointerException("<null> handler");
        }
        
        Registration<ResolverHandler> reg;
        
        // Locks are taken registrations-then-handlers, the same order as in release, which keeps
        // both lists aligned and avoids a lock-order deadlock between concurrent calls.
        synchronized (registrations) {
            synchronized (handlers) {
                reg = new Registration<ResolverHandler>() {
                    private boolean removed;

                    public void release() {
                        // The removed flag makes release idempotent: a second call skips the
                        // search.
                        if (!removed) {
                            synchronized (registrations) {
                                synchronized (handlers) {
                                    int i = 0;
                                    
                                    // Identity comparison finds this registration's own index, and
                                    // the same index is removed from both lists.
                                    for (Registration<ResolverHandler> regToRemove :
                                            registrations) {
                                        if (regToRemove == this) {
                                            registrations.remove(i);
                                            handlers.remove(i);
                                            
                                            break;
                                        }
                                        
                                        ++i;
                                    }
                                }
                            }
                            
                            removed = true;
                        }
                    }
                };
                
                registrations.add(0, reg);
                handlers.add(0, handler);
            }
        }
        
        return reg;
    }

    public Source getSource(String publicID, String systemID) {
        return getSource(publicID, systemID, null, null);
    }

    public Source getSource(String publicID, String systemID,
            ExtensionContext extensionContext) {
        return getSource(publicID, systemID, null, extensionContext);
    }
    
    public Source getSource(String publicID, String systemID, String baseURI) {
        return getSource(publicID, systemID, baseURI,null);
    }

    /**
     * getSourceWithMetadata yields only a non-null SourceInfo or ends in its error path, so null
     * here is treated as an impossible state.
     */
    public Source getSource(String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext) {
        SourceInfo result = getSourceWithMetadata(publicID, systemID, baseURI, extensionContext);

        if (result == null) {
            throw new AssertionError("<null> resolver result");
        }
        return result.getSource();
    }

    /**
     * The read check uses the base-resolved URI, and the mapper also receives that resolved URI
     * rather than the raw systemID.
     */
    public SourceInfo getSourceWithMetadata(String publicID, String systemID, String baseURI, ExtensionContext extensionContext) {
        String resolvedURI =
                ResolverUtil.resolveURI(systemID, baseURI, xprocConfiguration);
        com.emc.documentum.xml.xproc.security.SecurityManager securityManager =
                xprocConfiguration.getSecurityManager();
        
        // Check the read permission.
        checkReadPermission(
                securityManager, publicID, resolvedURI, extensionContext);
        
        String usePublicID = publicID;
        String useSystemID = resolvedURI;
        
        // This calls resourceMapper.
        if (resourceMapper != null) {
            ResourceMapper.Mapping mapping;
            
            // XProcException is rethrown unchanged to keep its code; other mapper failures are
            // reported as IO_ERROR with the cause. The AssertionError ends the path so mapping is
            // definitely assigned, and is reached only if ErrorUtil.error returns.
            try {
                mapping = resourceMapper.getMapping(
                        publicID, resolvedURI, extensionContext);
            } catch (XProcException xpe) {
                throw xpe;
            } catch (Exception e) {
                ErrorUtil.error(
                        XProcException.IO_ERROR, e, "Resource mapping error");
                
                throw new AssertionError();
            }
            
            if (mapping != null) {
                String mappedPublicID = mapping.getPublicID();
                String mappedSystemID = mapping.getSystemID();
                
                // Example: request (null, file:/a.xml) mapped to (null, file:/b.xml) differs, so
                // file:/b.xml is checked and then used. A null mapping, or one equal to the
                // request, keeps the original pair with no second check.
                if (!Util.isEqual(mappedPublicID, usePublicID) ||
                        !Util.isEqual(mappedSystemID, useSystemID)) {

                    // Since the resource mapper has changed the resource,
                    // check the read permission once again.
                    checkReadPermission(securityManager, mappedPublicID,
                            mappedSystemID, extensionContext);

                    usePublicID = mappedPublicID;
                    useSystemID = mappedSystemID;
                }
            }
        }

        // The helper takes systemID before publicID and swaps them back when calling the handler.
        SourceInfo sourceInfo = getSource(
                builtInHandler, useSystemID, usePublicID, extensionContext);
        
        if (sourceInfo != null) {
            return sourceInfo;
        }
        
        // Continue with any custom handlers.
        synchronized (handlers) {
            for (ResolverHandler handler : handlers) {
                sourceInfo = getSource(
                        handler, useSystemID, usePublicID, extensionContext);
                
                if (sourceInfo != null) {
                    return sourceInfo;
                }
            }
        }
        
        // The message shows the pre-mapping public ID and resolved URI, not the pair passed to the
        // handlers.
        ErrorUtil.error(
                XProcException.IO_ERROR,
                "Unable to resolve resource, public ID: " + publicID +
                ", systemID: " + resolvedURI);
        
        throw new AssertionError();
    }
    
    /**
     * Adapts both handler kinds to SourceInfo. A metadata handler supplies one directly, while a
     * plain Source is wrapped with a null content type. Null means the handler declined and the
     * caller moves on.
     */
    private SourceInfo getSource(
            ResolverHandler handler, String useSystemID, String usePublicID,
            ExtensionContext extensionContext) {
        try {
            if (handler instanceof AbstractMetadataResolverHandler) {
                SourceInfo result = ((AbstractMetadataResolverHandler)handler).
                        getSourceWithMetadata(usePublicID, useSystemID, extensionContext);
                
                
                if (result != null) {
                    return result; 
                }
            } else {
                final Source source = handler.getSource(
                        usePublicID, useSystemID, extensionContext);

                if (source != null) {
                    return new SourceInfo() {
                        public Source getSource() {
                            return source;
                        }
                        
                        public String getContentType() {
                            return null;
                        }
                    };
                }                
            }
        } catch (XProcException xpe) {
            throw xpe;
        } catch (Exception e) {
            // A failing handler does not fall through to the next one: this path ends in the
            // IO_ERROR report or the AssertionError after it.
            ErrorUtil.error(
                    XProcException.IO_ERROR, e, "Unresolvable resource");
            
            throw new AssertionError();
        }
        return null; 
    }

    private void checkReadPermission(
            com.emc.documentum.xml.xproc.security.SecurityManager securityManager, String publicID,
            String systemID, ExtensionContext extensionContext) {
        // Exclude the built-in handler from the security checks.
        if (systemID == null ||
                !systemID.startsWith("calumet.builtin:")) {
            // A null systemID is still checked, and only the calumet.builtin: prefix is exempt.
            // This also holds for a mapped system ID, so mapping to such a URI skips the second
            // check.
            SecurityUtil.checkPermission(
                    securityManager, new ReadPermission(
                            "resolveSource", publicID, systemID),
                    extensionContext);
        }
    }
}
