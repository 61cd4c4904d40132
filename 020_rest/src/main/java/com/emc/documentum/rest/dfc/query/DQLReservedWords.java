/*
 * Decides whether a name is a DQL keyword and wraps such names in double quotes, so they can serve
 * as attribute names in a generated query. isReserved does a case-insensitive lookup in a fixed,
 * unmodifiable set. Both quote methods build on it, one for a single name and one for a
 * collection. The class holds no other state.
 */
package com.emc.documentum.rest.dfc.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * DQL keywords. An attribute whose name is one of them must be written in double quotes in a
 * query, e.g. "owner" or "position".
 */
public final class DQLReservedWords {
    /**
     * Entries are stored in upper case and lookups upper-case the word first, so each keyword
     * needs one entry whatever its case in a query.
     */
    private static final Set<String> RESERVED = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "ABORT", "ADD", "ADD_FTINDEX", "ADDRESS", "ALL", "ALLOCATE", "ALTER", "AND", "ANY", "APPEND",
            "APPLICATION", "AS", "ASC", "ASSEMBLIES", "ASSEMBLY", "ASSISTANCE", "ATTR", "AVG", "BAG", "BEGIN",
            "BETWEEN", "BOOLEAN", "BUSINESS", "BY", "CABINET", "CACHING", "CHANGE", "CHAR", "CHARACTER",
            "CHARACTERS", "CHECK", "COMMENT", "COMMIT", "COMPLETE", "COMPONENTS", "COMPOSITE", "COMPUTED",
            "CONTAINS", "CONTENT_FORMAT", "CONTENT_ID", "COUNT", "CREATE", "CURRENT", "DATE", "DATEADD",
            "DATEDIFF", "DATEFLOOR", "DATETOSTRING", "DAY", "DEFAULT", "DELETE", "DEPENDENCY", "DEPTH",
            "DESC", "DESCEND", "DISABLE", "DISALLOW", "DISPLAY", "DISTINCT", "DOCBASIC", "DOCUMENT",
            "DOUBLE", "DROP", "DROP_FTINDEX", "ELSE", "ELSEIF", "ENABLE", "END", "ESCAPE", "ESTIMATE",
            "EXEC", "EXECUTE", "EXISTS", "FALSE", "FIRST", "FLOAT", "FOLDER", "FOR", "FOREIGN", "FROM",
            "FTINDEX", "FTNOFILTER", "FULL", "FUNCTION", "GRANT", "GROUP", "HAVING", "HIDE", "HITS", "ID",
            "IF", "IN", "INDEX", "INSERT", "INT", "INTEGER", "INTERNAL", "INTO", "IS", "JOIN", "KEY",
            "LANGUAGE", "LAST", "LATEST", "LIGHTWEIGHT", "LIKE", "LINK", "LISTING", "LITE", "LOWER",
            "MAPPING", "MATERIALIZATION", "MATERIALIZE", "MAX", "MCONTENTID", "MFILE_URL", "MIN", "MODIFY",
            "MONTH", "MOVE", "NODE", "NODESORT", "NONE", "NOT", "NOTE", "NULL", "NULLDATE", "NULLID",
            "NULLINT", "NULLSTRING", "OBJECT", "OBJECTS", "OF", "ON", "ONLY", "OR", "ORDER", "OWNER",
            "PAGE_NO", "PARENT", "PARTITION", "PATH", "PERMIT", "POLICY", "POSITION", "PRIMARY",
            "PRIVILEGES", "PUBLIC", "QUALIFIABLE", "RDBMS", "READ", "REFERENCES", "REGISTER", "RELATE",
            "REMOVE", "REPEATING", "REPORT", "REVOKE", "SCORE", "SEARCH", "SELECT", "SEPARATOR", "SERVER",
            "SET", "SHARE", "SHAREABLE", "SMALLINT", "SOME", "STATE", "STORAGE", "SUBSTR", "SUBSTRING",
            "SUM", "SUPERTYPE", "SUPERUSER", "SYSADMIN", "SYSOBJ_ID", "TABLE", "TAG", "TEXT", "TIME",
            "TINYINT", "TO", "TODAY", "TOMORROW", "TOPIC", "TRAN", "TRUE", "TRUNCATE", "TYPE", "UNION",
            "UNIQUE", "UNLINK", "UNREGISTER", "UPDATE", "UPPER", "USER", "USING", "VALUE", "VALUES",
            "VERSION", "VIEW", "WEEK", "WHERE", "WITH", "WITHIN", "WORLD", "YEAR", "YESTERDAY")));

    private DQLReservedWords() {
    }

    public static boolean isReserved(String word) {
        // Locale.ENGLISH keeps the upper-casing independent of the default locale, under which an
        // i may not map to I. A null word counts as not reserved.
        return word != null && RESERVED.contains(word.toUpperCase(Locale.ENGLISH));
    }

    /**
     * The name in double quotes when it is a DQL keyword, otherwise as it is.
     */
    public static String quote(String name) {
        // For example, owner becomes "owner", while object_name is returned unchanged. A name
        // already in quotes upper-cases to a string that includes the quote marks, which is not in
        // the set, so it is not quoted twice. A null name comes back as null.
        return isReserved(name) ? "\"" + name + "\"" : name;
    }

    public static List<String> quote(Collection<String> names) {
        // Keeps the order of the names, one output per input, and null elements stay null. A null
        // collection throws NullPointerException at names.size().
        List<String> quoted = new ArrayList<String>(names.size());
        for (String name : names) {
            quoted.add(quote(name));
        }
        return quoted;
    }
}
