/*
 * Resolves a public ID and system ID to a writable Target or XMLTarget. The system ID is resolved
 * against an optional base URI and write permission is checked. An optional ResourceMapper may
 * redirect the request, which triggers a second check. Registered handlers are then asked newest
 * first until one returns a target. One private getTarget serves every public overload; its
 * xmlTarget flag picks both the permission action name and the handler method called. There is no
 * built-in handler, so with none registered every request ends in the IO_ERROR report.
 */
package com.emc.documentum.xml.xproc.io.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.ResourceMapper;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.security.permission.WritePermission;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SecurityUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.Iterator;
import java.util.List;

/**
 * Default {@link Writer} implementation.
 */
public class WriterImpl implements Writer {
    private final XProcConfiguration xprocConfiguration;
    /**
     * The registration at index i owns handlers[i]; release depends on this alignment.
     */
    private final List<Registration<WriterHandler>> registrations =
            CollectionUtil.list();
    private final List<WriterHandler> handlers = CollectionUtil.list();
    
    /**
     * Optional; when null, the base-resolved URI goes to the handlers unchanged.
     */
    private ResourceMapper resourceMapper;
    
    public WriterImpl(XProcConfiguration xprocConfiguration) {
        this.xprocConfiguration = xprocConfiguration;
    }

    public ResourceMapper getResourceMapper() {
        return resourceMapper;
    }

    public void setResourceMapper(ResourceMapper resourceMapper) {
        this.resourceMapper = resourceMapper;
    }
    
    public Iterator<Registration<WriterHandler>> getHandlerRegistrations() {
        synchronized (registrations) {
            return CollectionUtil.immutableList(
                    CollectionUtil.list(registrations)).iterator();
        }
    }

    /**
     * Insertion at index 0 gives later registrations precedence: after registering A then B, B is
     * asked first, and A only sees requests for which B returned null.
     */
    public Registration<WriterHandler> registerHandler(WriterHandler handler) {
        if (handler == null) {
            throw new NullPointerException("<null> handler");
        }
        
        Registration<WriterHandler> reg;
        
        // Same lock order as release, registrations then handlers, so the lists stay aligned and
        // concurrent calls cannot deadlock on lock order.
        synchronized (registrations) {
            synchronized (handlers) {
                reg = new Registration<WriterHandler>() {                    
                    private boolean removed;

                    public void release() {
                        // The removed flag makes a second release call a no-op.
                        if (!removed) {
                            synchronized (registrations) {
                                synchronized (handlers) {
                                    int i = 0;
                                    
                                    // Identity match finds this registration's index, which is
                                    // removed from both lists together.
                                    for (Registration<WriterHandler> regToRemove :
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
    
    public Target getTarget(String publicID, String systemID) {
        return getTarget(publicID, systemID, null, null);
    }

    public Target getTarget(
            String publicID, String systemID,
            ExtensionContext extensionContext) {
        return getTarget(publicID, systemID, null, extensionContext);
    }
    
    public Target getTarget(
            String publicID, String systemID, String baseURI) {
        return getTarget(publicID, systemID, baseURI, null);
    }

    public Target getTarget(
            String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext) {
        // Every Target overload passes false, selecting the handlers' getTarget and the
        // resolveTarget permission action.
        return getTarget(publicID, systemID, baseURI, extensionContext, false);
    }

    public XMLTarget getXMLTarget(String publicID, String systemID) {
        return getXMLTarget(publicID, systemID, null, null);
    }

    public XMLTarget getXMLTarget(
            String publicID, String systemID,
            ExtensionContext extensionContext) {
        return getXMLTarget(publicID, systemID, null, extensionContext);
    }
    
    public XMLTarget getXMLTarget(
            String publicID, String systemID, String baseURI) {
        return getXMLTarget(publicID, systemID, baseURI, null);
    }

    public XMLTarget getXMLTarget(
            String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext) {
        // True selects the handlers' getXMLTarget and the resolveXMLTarget action; the result is
        // then cast to XMLTarget.
        return (XMLTarget)getTarget(
                publicID, systemID, baseURI, extensionContext, true);
    }
    
    private Target getTarget(
            String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext, boolean xmlTarget) {
        // Unlike reads, no system-ID prefix is exempt here: the original and any mapped request
        // always go through the write check.
        String resolvedURI = ResolverUtil.resolveURI(
                systemID, baseURI, xprocConfiguration);
        com.emc.documentum.xml.xproc.security.SecurityManager securityManager =
                xprocConfiguration.getSecurityManager();
        
        // Check the write permission.
        checkWritePermission(securityManager, xmlTarget, publicID,
                resolvedURI, extensionContext);
        
        String usePublicID = publicID;
        String useSystemID = resolvedURI;
        
        // This calls resourceMapper.
        if (resourceMapper != null) {
            ResourceMapper.Mapping mapping;
            
            // XProcException passes through unchanged; any other mapper failure is reported as
            // IO_ERROR with the cause, and the AssertionError keeps mapping definitely assigned.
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
                
                // Example: (null, file:/out.xml) mapped to (null, file:/tmp/out.xml) is checked
                // again for the new URI. An identical or null mapping keeps the original pair
                // unchecked.
                if (!Util.isEqual(mappedPublicID, usePublicID) ||
                        !Util.isEqual(mappedSystemID, useSystemID)) {

                    // Since the resource mapper has changed the resource,
                    // check the write permission once again.
                    checkWritePermission(securityManager, xmlTarget,
                            mappedPublicID, mappedSystemID, extensionContext);

                    usePublicID = mappedPublicID;
                    useSystemID = mappedSystemID;
                }
            }
        }

        // The lock is held across the scan, so registrations cannot change mid-iteration. An
        // XProcException from a handler aborts the lookup at once.
        synchronized (handlers) {
            for (WriterHandler handler : handlers) {
                try {
                    Target target =
                        xmlTarget ?
                            handler.getXMLTarget(
                                    usePublicID, useSystemID, extensionContext) :
                            handler.getTarget(
                                    usePublicID, useSystemID, extensionContext);

                    if (target != null) {
                        return target;
                    }
                } catch (XProcException xpe) {
                    throw xpe;
                } catch (Exception e) {
                    // No AssertionError follows here, so the scan moves to the next handler only
                    // if ErrorUtil.error returns.
                    ErrorUtil.error(XProcException.IO_ERROR, e);
                }
            }
        }
        
        // Reports the pre-mapping public ID and resolved URI, not the mapped pair.
        ErrorUtil.error(
                XProcException.IO_ERROR,
                "Unable to resolve target, public ID: " + publicID +
                ", systemID: " + resolvedURI);
        
        throw new AssertionError();
    }
    
    private void checkWritePermission(
            com.emc.documentum.xml.xproc.security.SecurityManager securityManager, boolean xmlTarget,
            String publicID, String resolvedURI,
            ExtensionContext extensionContext) {
        // The action name tells plain and XML target requests apart for the security manager.
        SecurityUtil.checkPermission(
                securityManager,
                new WritePermission(
                        xmlTarget ? "resolveXMLTarget" : "resolveTarget",
                        publicID, resolvedURI),
                extensionContext);
    }
}
