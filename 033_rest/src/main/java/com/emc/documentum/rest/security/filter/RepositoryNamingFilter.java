/*
 * Extracts the repository name from the request URI, decodes it with NameAsPathCoder and stores it
 * in RepositoryContextHolder for the rest of the chain. Whether the chain returns or throws, the
 * context session and the holder are cleared afterwards.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.util.RepositoryNameExtractor;
import com.emc.documentum.rest.security.exception.IgnorableAuthenticationServiceException;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.NameAsPathCoder;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.filter.GenericFilterBean;

public class RepositoryNamingFilter extends GenericFilterBean {
    private static final Log LOGGER = LogFactory.getLog(RepositoryNamingFilter.class);

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        try {
            String uri = ((HttpServletRequest) request).getRequestURI();
            String repositoryName = RepositoryNameExtractor.extract(uri);
            RepositoryContextHolder.setRepositoryName(NameAsPathCoder.decode(repositoryName));
            try {
                chain.doFilter(request, response);
            } catch (IgnorableAuthenticationServiceException iase) {
                LogHelper.warnWithCode(LOGGER, iase, "L_FAILED_TO_AUTHENTICATE_REPOSITORY", repositoryName);
            }
        } finally {
            // The finally block also runs when extraction or decoding fails, so nothing set for
            // this request stays in the holder afterwards; the session is cleared before the
            // holder itself.
            RepositoryContextHolder.safeClearContextSession();
            RepositoryContextHolder.clear();
        }
    }
}
