/*
 * Checks a service model module for the fields that code generation relies on, throwing
 * ServiceModelException at the first problem. visitModule walks the services, visitService walks
 * the methods, and visitMethod walks the parameters and exceptions. Each level catches the
 * exception thrown below it and rethrows it with its own module, service or method name added to
 * the message. Two lists carry state between levels and catch duplicates: endpoint names across
 * the module, and method names within the current service. Annotations are not checked.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;

import java.util.ArrayList;
import java.util.Iterator;

public class JBTValidator implements ModelEntryVisitor {

    /**
     * Method names seen so far in the current service. It is replaced at the start of each
     * visitService, so the same name may appear in different services.
     */
    private ArrayList<String> m_serviceMethods;
    /**
     * Endpoint names seen in the current module, created by visitModule. validateService reads it,
     * so services must be reached through visitModule on this instance.
     */
    private ArrayList<String> m_moduleServices;

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        // A module with no services fails with E_SC_SERVICE_NOT_FOUND, and that error is not
        // wrapped with the module name.
        if (module.getService().size() > 0) {
            m_moduleServices = new ArrayList<String>();
            Iterator it = module.getService().iterator();
            try {
                while (it.hasNext()) {
                    Service service = (Service)it.next();
                    service.accept(this);
                }
            }
            catch (ServiceModelException ex) {
                throw new ServiceModelException("E_SERVICE_MODEL_INVALID_FORMAT", new Object[] {
                        "\r\nModule name: '" + module.getName() + "', " + ex.getMessage()
                });
            }
        } else {
            throw new ServiceModelException("E_SC_SERVICE_NOT_FOUND", new Object[0]);
        }
    }

    public void visitService(Service service) {
        // Service-level checks run before any method is visited. Their failures are not wrapped
        // with the service name, only with the module name one level up.
        String serviceFQN = validateService(service);
        m_serviceMethods = new ArrayList<String>();
        try {
            Iterator it = service.getMethod().iterator();
            while (it.hasNext()) {
                Method method = (Method)it.next();
                method.accept(this);
            }
        }
        catch (ServiceModelException ex) {
            // Prefixes the service name to the message of the method-level exception, so it sits
            // ahead of the method name added one level down.
            throw new ServiceModelException("Service name: '" + serviceFQN + "', \r\n" + ex.getMessage(), new Object[0]);
        }
    }

    public void visitMethod(Method method) {
        // The duplicate check in validateMethod runs before the name is added, so the second
        // method named get in a service is rejected as overloaded.
        validateMethod(method);
        m_serviceMethods.add(method.getName());
        try {
            Iterator it = method.getParam().iterator();
            while (it.hasNext()) {
                Param param = (Param)it.next();
                param.accept(this);
            }
            it = method.getException().iterator();
            while (it.hasNext()) {
                com.emc.documentum.fs.rt.impl.servicemodel.Exception exception =
                        (com.emc.documentum.fs.rt.impl.servicemodel.Exception)it.next();
                exception.accept(this);
            }
        }
        catch (ServiceModelException ex) {
            throw new ServiceModelException("Method name: '" + method.getName() + "', " + ex.getMessage(), new Object[0]);
        }
    }

    /**
     * A parameter needs a non-null name, checked first, and a non-null type; the type error
     * reports the parameter name.
     */
    public void visitParam(Param param) {
        if (param.getName() == null) {
            throw new ServiceModelException("E_SERVICE_MODEL_PARAM_NAME", new Object[] {
                    "null"
            });
        }
        if (param.getType() == null) {
            throw new ServiceModelException("E_SERVICE_MODEL_PARAM_HAS_INVALID_TYPE", new Object[] {
                    param.getName(), "null"
            });
        }
    }

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {
        validateException(exception);
    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) {
    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) {
    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) {
    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) {
    }

    /**
     * An exception entry needs only a non-null type.
     */
    private void validateException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {
        if (exception.getType() == null)
            throw new ServiceModelException("E_SERVICE_MODEL_INVALID_EXCEPTION_TYPE", new Object[] {
                "null"
            });
    }

    /**
     * Returns the service's qualified name for error messages. The checks run in this order:
     * requiresAuthentication, a BOF or POJO implementation, the Endpoint, the ServiceHostAdapter,
     * and a non-empty method list.
     */
    private String validateService(Service service) {
        Service.BofService bofService = service.getBofService();
        Service.PojoService pojoService = service.getPojoService();
        Service.Endpoint endpoint = service.getEndpoint();
        Service.ServiceHostAdapter serviceHostAdapter = service.getServiceHostAdapter();
        String serviceFQN = "";
        if (service.isRequiresAuthentication() == null)
            throw new ServiceModelException("E_SERVICE_MODEL_REQUIRE_AUTH_MISSING", new Object[0]);
        // At least one of the two implementations must be present; both may be.
        if (bofService == null && pojoService == null)
            throw new ServiceModelException("E_SERVICE_MODEL_BOF_OR_POJO_REQUIRED", new Object[0]);
        if (bofService != null) {
            if (bofService.getName() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "name", "null", "BofService"
                });
            }
            if (bofService.getService() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "service", "null", "BofService"
                });
            }
            if (bofService.getPackage() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "package", "null", "BofService"
                });
            }
            serviceFQN = bofService.getPackage() + "." + bofService.getName();
        }
        // When both are present the POJO name overwrites the BOF one, so BOF p.A together with
        // POJO q.B gives q.B.
        if (pojoService != null) {
            if (pojoService.getPackage() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "package", "null", "PojoService"
                });
            }
            if (pojoService.getName() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "name", "null", "PojoService"
                });
            }
            serviceFQN = pojoService.getPackage() + "." + pojoService.getName();
        }
        if (endpoint != null) {
            if (endpoint.getPackage() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "package", "null", "Endpoint"
                });
            }
            if (endpoint.getEndpoint() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "endpoint", "null", "Endpoint"
                });
            }
            if (endpoint.getName() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "name", "null", "Endpoint"
                });
            }
            // Endpoint names must be unique within a module: a second service with endpoint name
            // Orders fails with E_SERVICE_MODEL_SAME_ENDPOINT_NAMES_NOT_ALLOWED.
            String endpointName = endpoint.getName();
            if (m_moduleServices.contains(endpointName))
                throw new ServiceModelException("E_SERVICE_MODEL_SAME_ENDPOINT_NAMES_NOT_ALLOWED", new Object[] {
                    endpointName
                });
            m_moduleServices.add(endpointName);
        } else {
            throw new ServiceModelException("E_SERVICE_MODEL_X_NODE_IS_REQUIRED", new Object[] {
                "Endpoint"
            });
        }
        if (serviceHostAdapter != null) {
            if (serviceHostAdapter.getPackage() == null) {
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "Package", "null", "ServiceHostAdapter"
                });
            }
            if (serviceHostAdapter.getName() == null)
                throw new ServiceModelException("E_SERVICE_MODEL_INCORRECT_VALUE", new Object[] {
                        "Name", "null", "ServiceHostAdapter"
                });
        } else {
            throw new ServiceModelException("E_SERVICE_MODEL_X_NODE_IS_REQUIRED", new Object[] {
                "ServiceHostAdapter"
            });
        }
        // A service must declare at least one method.
        if (service.getMethod().size() <= 0)
            throw new ServiceModelException("E_SERVICE_MODEL_NO_PUBLIC_METHODS", new Object[0]);
        return serviceFQN;
    }

    /**
     * Requires a name and a return type, and rejects a name already seen in the current service,
     * because methods are told apart by name alone.
     */
    private void validateMethod(Method method) {
        if (method.getName() == null)
            throw new ServiceModelException("E_SERVICE_MODEL_INVALID_METHOD_NAME", new Object[0]);
        if (method.getReturnType() == null)
            throw new ServiceModelException("E_SERVICE_MODEL_METHOD_HAS_INVALID_INPUT_TYPE", new Object[] {
                method.getName()
            });
        if (m_serviceMethods != null && m_serviceMethods.contains(method.getName()))
            throw new ServiceModelException("E_SERVICE_MODEL_OVERLOADED_METHOD_NOT_ALLOWED", new Object[] {
                method.getName()
            });
    }
}
