package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.context.ResourceControllerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;
import org.springframework.util.StringUtils;

/**
 * The resources that need no login, ahead of every authentication mode: the home document
 * (services), the product information and the list of repositories, the URL patterns of
 * rest.security.anonymous.url.patterns (comma separated), and the controllers marked
 * AnonymousAccess, which handle their own repository context.
 */
@EnableWebSecurity
@Configuration
@Order(0)
public class AnonymousWebSecurity extends WebSecurityConfigurerAdapter {

    private static final List<String> ROOT_RESOURCES = Arrays.asList("/", "/services", "/services.*",
            "/product-info", "/product-info.*", "/repositories", "/repositories.*");

    @Autowired
    private DefaultSecurityRuntime defaultRT;

    public AnonymousWebSecurity() {
        // only what configure adds applies
        super(true);
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http.requestMatcher(new AnonymousRequestMatcher())
                .authorizeRequests().anyRequest().permitAll()
                .and().anonymous()
                .and().sessionManagement().disable();
    }

    /**
     * The patterns of the anonymous controllers are known only once the controllers are
     * registered, so they are read at the first request.
     */
    private final class AnonymousRequestMatcher implements RequestMatcher {
        private volatile List<RequestMatcher> matchers;

        @Override
        public boolean matches(HttpServletRequest request) {
            for (RequestMatcher matcher : matchers()) {
                if (matcher.matches(request)) {
                    return true;
                }
            }
            return false;
        }

        private List<RequestMatcher> matchers() {
            if (matchers == null) {
                List<String> patterns = new ArrayList<>(ROOT_RESOURCES);
                patterns.addAll(Arrays.asList(StringUtils.commaDelimitedListToStringArray(
                        StringUtils.trimAllWhitespace(defaultRT.anonymousPatterns))));
                patterns.addAll(ResourceControllerManager.INSTANCE.getAnonymousAccessibleControllersPatterns());
                List<RequestMatcher> list = new ArrayList<>();
                for (String pattern : patterns) {
                    list.add(new AntPathRequestMatcher(pattern));
                }
                matchers = list;
            }
            return matchers;
        }
    }
}
