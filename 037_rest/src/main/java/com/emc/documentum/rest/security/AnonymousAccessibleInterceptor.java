/*
 * Spring MVC interceptor that prepares a repository context for controllers whose class carries
 * AnonymousAccess. preHandle creates the annotated initializer and calls initialize. postHandle
 * creates the cleaner, which is DefaultRepositoryContextCleaner unless the annotation names
 * another, and calls clean. A fresh instance is made on every call, so implementations need a
 * no-argument constructor and cannot pass state between the two phases.
 */
package com.emc.documentum.rest.security;

import com.emc.documentum.rest.util.LogHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * An Spring interceptor to interpret {@link AnonymousAccess} annotation on
 * controller class.
 */
public class AnonymousAccessibleInterceptor extends HandlerInterceptorAdapter {
	private static final Log LOGGER = LogFactory
			.getLog(AnonymousAccessibleInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handlerObject)
			throws Exception {

		// Always true, so this interceptor never stops a request; it only sets up context.
		boolean result = true;

		// Only controller-method handlers are inspected; any other kind of handler passes through
		// untouched.
		if (handlerObject instanceof HandlerMethod) {
			HandlerMethod hm = (HandlerMethod) handlerObject;
			if (canHandle(hm)) {
				LogHelper.trace(LOGGER,
						"This controller %s is anonymous accessible.",
						hm.getBeanType());
				Class<? extends RepositoryContextInitializer> initializerClass = hm
						.getBeanType().getAnnotation(AnonymousAccess.class)
						.contextInitializerClass();
				// newInstance needs an accessible no-argument constructor. Any exception from it,
				// or from initialize, propagates out of preHandle.
				RepositoryContextInitializer initializer = initializerClass
						.newInstance();
				initializer.initialize();
			}
		}

		return result;
	}

	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		if (handler instanceof HandlerMethod) {
			HandlerMethod hm = (HandlerMethod) handler;
			if (canHandle(hm)) {
				Class<? extends RepositoryContextCleaner> cleanerClass = hm
						.getBeanType().getAnnotation(AnonymousAccess.class)
						.contextCleanerClass();
				RepositoryContextCleaner cleaner = cleanerClass.newInstance();
				cleaner.clean();
			}
		}
	}

	private boolean canHandle(HandlerMethod handler) {
		return handler.getBeanType().isAnnotationPresent(AnonymousAccess.class);
	}

}
