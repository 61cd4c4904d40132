/*
 * Location strings become location scopes on a search query. setLocationScopes calls
 * createLocationScope for each string, and that method sets the repository and descendant search
 * and then calls addIdentifier. addIdentifier uses isPath to choose a path identifier or an id
 * identifier.
 */
package com.emc.documentum.rest.search.utils;

import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.model.locations.LocationId;
import com.emc.documentum.rest.model.locations.LocationPath;
import com.emc.documentum.rest.model.locations.LocationScope;
import com.emc.documentum.rest.search.error.IllegalLocationException;

import org.apache.commons.lang.StringUtils;

public class LocationUtils {

	public static void setLocationScopes(String[] locations, String repository,
			SearchQuery searchQuery) {

		// A null location array or null query adds nothing. Scopes are appended in input order,
		// and duplicates are kept.
		if (locations != null && searchQuery != null) {
			for (String location : locations) {
				LocationScope scope = createLocationScope(location, repository);
				searchQuery.getLocations().add(scope);
			}
		}
	}

	public static LocationScope createLocationScope(String location,
			String repository) {
		LocationScope scope = new LocationScope();
		scope.setRepository(repository);
		// The current implementation always search descendants
		scope.setDescend(true);
		addIdentifier(location, scope);
		return scope;
	}

	public static void addIdentifier(String location, LocationScope scope) {
		// Any "/" in the string makes it a path. Anything else is stored as an id.
		if (isPath(location)) {
			LocationPath path = new LocationPath();
			path.setPath(location);
			scope.setIdentifier(path);
		} else {
			LocationId id = new LocationId();
			id.setId(location);
			scope.setIdentifier(id);
		}
	}

	public static boolean isPath(String location) {
		// A blank entry throws here, which stops setLocationScopes partway with earlier scopes
		// already added to the query.
		if (StringUtils.isBlank(location)) {
			throw new IllegalLocationException("Location cannot be blank.");
		}
		return StringUtils.contains(location, "/");
	}

}
