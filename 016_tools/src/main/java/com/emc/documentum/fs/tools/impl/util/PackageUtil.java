package com.emc.documentum.fs.tools.impl.util;

import com.emc.documentum.fs.tools.impl.Url;
import com.sun.xml.bind.api.impl.NameConverter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility method to create corresponding java package for a given namespace & vice versa.
 */
public class PackageUtil {

	/**
	 * Generate package name for a given namespace.
	 * 
	 * @param namespace
	 * @return package name
	 */
	public static String getPackageFromNameSpace(String namespace) throws MalformedURLException {
		// Uses the standard JAXB mapping from namespace URI to Java package name.
		NameConverter converter = new NameConverter.Standard();
		return converter.toPackageName(namespace);
	}

	/**
	 * Generate namespace for a given package name.
	 * 
	 * @param packageName
	 * @return namespace
	 */
	public static String getNameSpaceFromPackage(String packageName) throws MalformedURLException {
		packageName = StringUtils.reverseDelimited(packageName, '.');
		return new URL("http", packageName, "/").toString();
	}

	/**
	 * Generate namespace for a given package name and list of Url
	 * 
	 * @param packageName
	 * @param originals
	 * @return namespace
	 */
	public static String getNamespaceFromPackage(List<Url> originals, String packageName) throws MalformedURLException {
		String resultDomain = null;
		String resultPath = null;

		for (Iterator<Url> it = originals.iterator(); it.hasNext();) {
			final Url url = it.next();
			String strUrl = "http://" + url.getDomain();
			if (url.getPath() != null && url.getPath().length() > 0) {
				if (!url.getPath().startsWith("/")) {
					strUrl += "/";
				}
				strUrl += url.getPath();
			}

			// Compare package part and domain part of NS
			final String domainPackage = getHostPart(strUrl);
			final String pathPackage = getPathPart(strUrl);

			if (packageName.startsWith(domainPackage)) {
				resultDomain = url.getDomain();
				if (StringUtils.isNotBlank(pathPackage) && packageName.endsWith(pathPackage)) {
					resultPath = url.getPath();
					break;
				}
			}
		}

		// Generate Namespace from domain and path
		if (resultDomain != null) {
			// A matched domain with no matched or blank path ends in "/".
			if (resultPath == null || StringUtils.isBlank(resultPath)) {
				resultPath = "/";
			}
			return "http://" + resultDomain + (resultPath.startsWith("/") ? resultPath : "/" + resultPath);
		} else {
			// Use default namespace from packageName
			return getNameSpaceFromPackage(packageName);
		}
	}

	/**
	 * Appends the given <code>prefix</code> to the given <code>namespace</code> - e.g. <code>myPrefix</code>
	 * appended to a namespace ending in <code>/WS-HT/api/wsdl</code> will yield one ending in
	 * <code>/WS-HT/api/wsdl/myPrefix</code>.
	 * 
	 * @param prefix prefix to add
	 * @param namespace namespace to be prefixed
	 * @return prefixed namespace
	 */
	public static String getNamespaceWithPrefix(final String prefix, final String namespace)
		throws MalformedURLException {
		return (namespace.endsWith("/") ? namespace + prefix : namespace + "/" + prefix);
	}

	/** Converts the path of the namespace into a package suffix */
	private static String getPathPart(String namespace) throws MalformedURLException {
		// "/a/B-c/" becomes ".a.b_c", with a leading dot and no trailing dot, so it can be
		// compared with endsWith. An empty path stays "".
		URL url = new URL(namespace);
		String path = url.getPath().replace('/', '.');
		if (StringUtils.isNotBlank(path) && path.charAt(0) != '.') {
			path = "." + path;
		}

		if (path.endsWith(".")) {
			path = path.substring(0, path.length() - 1);
		}

		return replaceIncorrectSymbols(path.toLowerCase());
	}

	/** Converts the host of the namespace into a package prefix */
	private static String getHostPart(String namespace) throws MalformedURLException {
		URL url = new URL(namespace);

		if (url.getHost().startsWith("www.")) {
			namespace = url.getHost().substring(4);
		} else {
			namespace = url.getHost();
		}

		namespace = namespace.replace('/', '.');
		namespace = StringUtils.reverseDelimited(namespace, '.');
		namespace = replaceIncorrectSymbols(namespace);

		return namespace.toLowerCase();
	}

	/**
	 * Only '-' is replaced, with '_'; other characters not allowed in Java identifiers are kept.
	 */
	private static String replaceIncorrectSymbols(String namespace) {
		namespace = namespace.replace('-', '_');
		return namespace;
	}

	/**
	 * Prints sample prefix and package mappings for two namespaces to standard output.
	 */
	public static void main(String[] args) throws MalformedURLException {
		String namespace = "http://www.vendor.example/WS-HT/api/wsdl";
		System.out.println(getNamespaceWithPrefix("nh", namespace));
		System.out.println("-----------------------------------------------------------------");
		System.out.println(getPackageFromNameSpace(namespace));
		System.out.println(getPackageFromNameSpace(getNamespaceWithPrefix("nh", namespace)));
		System.out.println("-----------------------------------------------------------------");
		namespace = "http://www.vendor.example";
		System.out.println(getNamespaceWithPrefix("nh", namespace));
		System.out.println("-----------------------------------------------------------------");
		System.out.println(getPackageFromNameSpace(namespace));
		System.out.println(getPackageFromNameSpace(getNamespaceWithPrefix("nh", namespace)));
		System.out.println("-----------------------------------------------------------------");
	}
}
