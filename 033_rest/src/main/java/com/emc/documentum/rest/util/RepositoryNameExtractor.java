package com.emc.documentum.rest.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A utility class to extract the repository name from the request URI.
 *
 */
public final class RepositoryNameExtractor {
    // "<root>/repositories/<repoName>"
    private static final String REPOSITORY_RESOURCE_PATTERN = ".*/repositories/([^/]+)";

    // "<root>/repositories/<repoName>/sub/resource"
    private static final String SUB_REPOSITORY_RESOURCE_PATTERN = ".*/repositories/([^/]+)/.*";

    /**
     * Gets the repository name from the request URI.
     *
     * Handles the following cases:
     * 1. "https://server:port/dctm-rest/repositories/repo" => return 'repo'
     * 2. "https://server:port/dctm-rest/repositories" => return '*'
     * 3. "https://server:port/dctm-rest/repositories/repo.atom" => return 'repo'
     *
     * @param requestUri    The request uri from which to extract repository name.
     * @return  The repository name, if the request uri contains a repository declaration.
     *          Otherwise, return '*'.
     */
    public static String extract(String requestUri) {
        // The sub-resource form is tried first, and its name is taken as is, with no extension
        // removed. Greedy .* makes the last /repositories/ segment win.
        Pattern pattern = Pattern.compile(SUB_REPOSITORY_RESOURCE_PATTERN);
        Matcher matcher = pattern.matcher(requestUri);

        // Stays "*" when no name follows /repositories/, including when the URI ends in a trailing
        // slash.
        String repository = "*";
        if (matcher.find()) {
            repository= matcher.group(1);
        } else {
            pattern = Pattern.compile(REPOSITORY_RESOURCE_PATTERN);
            matcher = pattern.matcher(requestUri);
            if (matcher.find()) {
                repository = matcher.group(1);
                // Only the text from the last dot onward goes: "my.repo.atom" gives "my.repo".
                repository = removeFormatExt(repository);
            }
        }

        return repository;
    }

    /**
     * Removes format extension, for example, ".atom" in "repo.atom" is the format extension.
     * @param name  the extension is removed from this name.
     * @return the name with the format extension removed.
     */
    private static String removeFormatExt(String name) {
        int dot = name.lastIndexOf('.');
        // When there is no dot, the whole name is kept.
        dot = dot == -1 ? name.length() : dot;
        return name.substring(0, dot);
    }
}
