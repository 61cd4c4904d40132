// Stand-in for the repository client library: the DQL subset the in-memory repository answers.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * SELECT [DISTINCT] *|items FROM source [, ...] [WHERE condition] [GROUP BY attrs]
 * [ORDER BY items [ASC|DESC]] [ENABLE (...)]. A source is type [(ALL)] [alias] or (sub-select) alias, and may be
 * followed by [INNER] JOIN or LEFT [OUTER] JOIN source ON condition.
 * Items: attributes, "alias.attribute", count(*), count/min/max/upper/lower(attribute), each with AS name;
 * i_position (where the type has no such attribute) is the position of a repeating value: -1 for the first.
 * ENABLE (ROW_BASED) gives one row per position of the repeating values instead of one per object; joins and
 * conditions see those rows.
 * Conditions: = <> != < > <= >=, [NOT] LIKE (with ESCAPE), [NOT] IN (values or a sub-select), IS [NOT] NULL
 * (NULLSTRING, NULLID, NULLDATE), NOT, AND, OR, ANY, FOLDER('/path'|ID('..')[, DESCEND]), CABINET(...),
 * literals 'text', numbers, TRUE/FALSE, DATE('..'|TODAY|NOW), ID('..'), USER. An attribute that only subtypes of a
 * source's type hold is null on the source's other objects. A sysobject type without (ALL)
 * gives current versions only, and only objects the user may browse. Anything else fails with a DfException
 * that names the statement.
 */
final class Dql {
    /** The pseudo attribute of a repeating value's position, for types that have no i_position. */
    private static final AttrDef POSITION = new AttrDef("i_position", IDfValue.DF_INTEGER, false);

    private final Session m_session;
    private final String m_text;
    private final List<String> m_tokens;
    private int m_pos;
    /** The attributes the statement names ("*" for all): ROW_BASED spreads those of them that repeat over rows. */
    private final Set<String> m_named = new LinkedHashSet<String>();

    private Dql(Session session, String text) throws DfException {
        m_session = session;
        m_text = text;
        m_tokens = tokenize(text);
    }

    static List<TypedObject> run(Session session, String dql) throws DfException {
        Dql q = new Dql(session, dql);
        Select s = q.parseSelect();
        if (q.m_pos < q.m_tokens.size()) {
            throw q.error("unexpected '" + q.m_tokens.get(q.m_pos) + "'");
        }
        return q.execute(s);
    }

    private DfException error(String why) {
        return new DfException("DM_QUERY_E_SYNTAX", new Object[]{"Bad DQL (" + why + "): " + m_text});
    }

    // ---- tokens

    private List<String> tokenize(String s) throws DfException {
        List<String> out = new ArrayList<String>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder b = new StringBuilder("'");
                i++;
                while (true) {
                    if (i >= s.length()) {
                        throw error("unterminated string");
                    }
                    char d = s.charAt(i++);
                    if (d == '\'') {
                        if (i < s.length() && s.charAt(i) == '\'') {
                            b.append('\'');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        b.append(d);
                    }
                }
                out.add(b.toString());
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.'
                    || (c == '-' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)) && lastIsOperator(out))) {
                int j = i + 1;
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_' || s.charAt(j) == '$'
                        || s.charAt(j) == '.')) {
                    j++;
                }
                out.add(s.substring(i, j));
                i = j;
            } else if (c == '"') {
                // a quoted identifier ("owner") is the plain name
                int j = s.indexOf('"', i + 1);
                if (j < 0) {
                    throw error("unterminated identifier");
                }
                out.add(s.substring(i + 1, j));
                i = j + 1;
            } else if ((c == '<' || c == '>' || c == '!') && i + 1 < s.length() && (s.charAt(i + 1) == '=' || (c == '<' && s.charAt(i + 1) == '>'))) {
                out.add(s.substring(i, i + 2));
                i += 2;
            } else if ("(),*=<>".indexOf(c) >= 0) {
                out.add(String.valueOf(c));
                i++;
            } else {
                throw error("unexpected character '" + c + "'");
            }
        }
        return out;
    }

    private static boolean lastIsOperator(List<String> out) {
        if (out.isEmpty()) {
            return true;
        }
        String l = out.get(out.size() - 1);
        return "(,=<>".contains(l) || l.equals("<=") || l.equals(">=") || l.equals("<>") || l.equals("!=")
                || l.equalsIgnoreCase("in") || l.equalsIgnoreCase("and") || l.equalsIgnoreCase("or");
    }

    private String peek() {
        return m_pos < m_tokens.size() ? m_tokens.get(m_pos) : "";
    }

    private String peek(int ahead) {
        return m_pos + ahead < m_tokens.size() ? m_tokens.get(m_pos + ahead) : "";
    }

    private boolean at(String word) {
        return peek().equalsIgnoreCase(word);
    }

    private boolean accept(String word) {
        if (at(word)) {
            m_pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws DfException {
        if (!accept(word)) {
            throw error("expected '" + word + "' at '" + peek() + "'");
        }
    }

    private String next() throws DfException {
        if (m_pos >= m_tokens.size()) {
            throw error("unexpected end");
        }
        return m_tokens.get(m_pos++);
    }

    private static boolean isName(String t) {
        return t.length() > 0 && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_');
    }

    // ---- statement tree

    private static final class Item {
        String function;
        String alias;
        String attr;
        String as;
        boolean star;
    }

    private static final class From {
        String type;
        String alias;
        boolean all;
        Select sub;
        boolean outer;
        Cond on;
    }

    private static final class Order {
        Item item;
        int position;
        boolean desc;
    }

    private static final class Select {
        boolean distinct;
        final List<Item> items = new ArrayList<Item>();
        final List<From> from = new ArrayList<From>();
        Cond where;
        final List<Item> groupBy = new ArrayList<Item>();
        final List<Order> order = new ArrayList<Order>();
        Cond search;
        int top = -1;
        int rangeStart = -1;
        int rangeEnd = -1;
        boolean rowBased;
        Map<String, AttrDef> columns;
    }

    private interface Cond {
        boolean test(Map<String, Repository.Rec> row) throws DfException;
    }

    /** An operand: an attribute (all its values) or a literal. */
    private final class Operand {
        final String alias;
        final String attr;
        final Object literal;
        final String function;

        Operand(String alias, String attr, Object literal, String function) {
            this.alias = alias;
            this.attr = attr;
            this.literal = literal;
            this.function = function;
        }

        List<Object> values(Map<String, Repository.Rec> row) throws DfException {
            List<Object> out = new ArrayList<Object>();
            if (attr == null) {
                out.add(literal);
            } else {
                Repository.Rec r = rec(row, alias, attr);
                List<Object> v = r == null ? null : r.values.get(attr);
                if (v != null) {
                    out.addAll(v);
                } else if ("r_object_id".equals(attr) && r != null) {
                    out.add(new DfId(r.id));
                } else if ("i_position".equals(attr) && r != null) {
                    out.add(-1);
                }
            }
            if (function != null) {
                for (int i = 0; i < out.size(); i++) {
                    String t = Values.text(out.get(i));
                    out.set(i, "upper".equals(function) ? t.toUpperCase() : t.toLowerCase());
                }
            }
            return out;
        }
    }

    private Repository.Rec rec(Map<String, Repository.Rec> row, String alias, String attr) throws DfException {
        if (alias != null) {
            if (!row.containsKey(alias)) {
                throw error("unknown alias " + alias);
            }
            return row.get(alias);
        }
        Repository.Rec found = null;
        for (Repository.Rec r : row.values()) {
            if (r.values.containsKey(attr) || "r_object_id".equals(attr)) {
                if (found == null) {
                    found = r;
                }
            }
        }
        if (found == null && "i_position".equals(attr) && !row.isEmpty()) {
            found = row.values().iterator().next();
        }
        if (found == null) {
            throw new DfException("DM_QUERY_E_NOT_ATTRIBUTE", new Object[]{attr, m_text});
        }
        return found;
    }

    // ---- parser

    private Select parseSelect() throws DfException {
        Select s = new Select();
        expect("select");
        if (accept("all")) {
            s.distinct = false;
        } else {
            s.distinct = accept("distinct");
        }
        do {
            s.items.add(parseItem(true));
        } while (accept(","));
        expect("from");
        do {
            s.from.add(parseFrom());
            while (at("left") || at("right") || at("inner") || at("join") || at("outer")) {
                boolean outer = accept("left");
                if (!outer && !accept("inner") && !at("join")) {
                    throw error("only inner and left outer joins are supported");
                }
                accept("outer");
                expect("join");
                From f = parseFrom();
                f.outer = outer;
                expect("on");
                f.on = parseOr();
                s.from.add(f);
            }
        } while (accept(","));
        if (accept("search")) {
            expect("document");
            expect("contains");
            s.search = parseFullText();
        }
        if (accept("where")) {
            s.where = parseOr();
        }
        if (accept("group")) {
            expect("by");
            do {
                s.groupBy.add(parseItem(false));
            } while (accept(","));
        }
        if (accept("order")) {
            expect("by");
            do {
                Order o = new Order();
                if (peek().matches("[0-9]+")) {
                    o.position = Integer.parseInt(next());
                } else {
                    o.item = parseItem(false);
                }
                if (accept("desc")) {
                    o.desc = true;
                } else {
                    accept("asc");
                }
                s.order.add(o);
            } while (accept(","));
        }
        if (accept("enable")) {
            parseHints(s);
        }
        return s;
    }

    private From parseFrom() throws DfException {
        From f = new From();
        if (accept("(")) {
            if (!at("select")) {
                throw error("expected a sub-select at '" + peek() + "'");
            }
            f.sub = parseSelect();
            expect(")");
            f.alias = next().toLowerCase();
            if (!isName(f.alias) || isKeyword(f.alias)) {
                throw error("a sub-select needs an alias");
            }
            return f;
        }
        f.type = next().toLowerCase();
        if (!isName(f.type)) {
            throw error("bad type '" + f.type + "'");
        }
        if (at("(") && (peek(1).equalsIgnoreCase("all") || peek(1).equalsIgnoreCase("deleted")) && peek(2).equals(")")) {
            m_pos += 3;
            f.all = true;
        }
        if (isName(peek()) && !isKeyword(peek())) {
            f.alias = next().toLowerCase();
        }
        return f;
    }

    /**
     * ENABLE (hint, ...): RETURN_TOP n, RETURN_RANGE start end ['sort'] and ROW_BASED are applied, others ignored.
     */
    private void parseHints(Select s) throws DfException {
        expect("(");
        while (!accept(")")) {
            String hint = next();
            if (hint.equalsIgnoreCase("row_based")) {
                s.rowBased = true;
            } else if (hint.equalsIgnoreCase("return_top")) {
                s.top = Integer.parseInt(next());
            } else if (hint.equalsIgnoreCase("return_range")) {
                s.rangeStart = Integer.parseInt(next());
                s.rangeEnd = Integer.parseInt(next());
                if (peek().startsWith("'")) {
                    String sort = next().substring(1).trim();
                    if (sort.length() > 0 && s.order.isEmpty()) {
                        new Dql(m_session, sort).parseOrderInto(s);
                    }
                }
            } else if (at("(")) {
                skipParens();
            }
            accept(",");
        }
    }

    private void parseOrderInto(Select s) throws DfException {
        do {
            Order o = new Order();
            o.item = parseItem(false);
            if (accept("desc")) {
                o.desc = true;
            } else {
                accept("asc");
            }
            s.order.add(o);
        } while (accept(","));
    }

    /** SEARCH DOCUMENT CONTAINS 'term' [AND|OR [NOT] 'term' ...]: case-insensitive over string values and text content. */
    private Cond parseFullText() throws DfException {
        final Cond left = parseFullTextTerm();
        if (accept("or")) {
            final Cond right = parseFullText();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return left.test(row) || right.test(row);
                }
            };
        }
        if (accept("and")) {
            final Cond right = parseFullText();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return left.test(row) && right.test(row);
                }
            };
        }
        return left;
    }

    private Cond parseFullTextTerm() throws DfException {
        if (accept("not")) {
            final Cond inner = parseFullTextTerm();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return !inner.test(row);
                }
            };
        }
        if (accept("(")) {
            Cond c = parseFullText();
            expect(")");
            return c;
        }
        final String term = literalText(next()).toLowerCase();
        return new Cond() {
            public boolean test(Map<String, Repository.Rec> row) {
                Repository.Rec r = row.values().iterator().next();
                for (List<Object> vals : r.values.values()) {
                    for (Object v : vals) {
                        if (v instanceof String && ((String) v).toLowerCase().contains(term)) {
                            return true;
                        }
                    }
                }
                for (Repository.Content c : r.contents) {
                    if (!c.rendition && new String(c.data, java.nio.charset.Charset.forName("UTF-8")).toLowerCase().contains(term)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private void skipParens() throws DfException {
        expect("(");
        int depth = 1;
        while (depth > 0) {
            String t = next();
            if (t.equals("(")) {
                depth++;
            } else if (t.equals(")")) {
                depth--;
            }
        }
    }

    private static boolean isKeyword(String t) {
        String k = t.toLowerCase();
        return k.equals("where") || k.equals("order") || k.equals("group") || k.equals("enable") || k.equals("left")
                || k.equals("right") || k.equals("inner") || k.equals("join") || k.equals("outer") || k.equals("search")
                || k.equals("union") || k.equals("on");
    }

    private Item parseItem(boolean allowAs) throws DfException {
        Item it = new Item();
        if (accept("*")) {
            it.star = true;
            m_named.add("*");
            return it;
        }
        String t = next();
        if (!isName(t)) {
            throw error("bad select item '" + t + "'");
        }
        if (at("(")) {
            it.function = t.toLowerCase();
            if (!Pattern.matches("count|min|max|upper|lower", it.function)) {
                throw error("unsupported function " + t);
            }
            expect("(");
            accept("distinct");
            if (accept("*")) {
                it.star = true;
            } else {
                setAttr(it, next());
            }
            expect(")");
        } else {
            setAttr(it, t);
        }
        if (allowAs && accept("as")) {
            it.as = next().toLowerCase();
        } else if (allowAs && isName(peek()) && !at("from") && !isKeyword(peek())) {
            it.as = next().toLowerCase();
        }
        m_named.add(it.function == null && it.star ? "*" : it.attr);
        return it;
    }

    private static void setAttr(Item it, String t) {
        String n = t.toLowerCase();
        int dot = n.indexOf('.');
        if (dot > 0) {
            it.alias = n.substring(0, dot);
            it.attr = n.substring(dot + 1);
        } else {
            it.attr = n;
        }
        if ("*".equals(it.attr)) {
            it.star = true;
        }
    }

    private Cond parseOr() throws DfException {
        final Cond left = parseAnd();
        if (accept("or")) {
            final Cond right = parseOr();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return left.test(row) || right.test(row);
                }
            };
        }
        return left;
    }

    private Cond parseAnd() throws DfException {
        final Cond left = parseNot();
        if (accept("and")) {
            final Cond right = parseAnd();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return left.test(row) && right.test(row);
                }
            };
        }
        return left;
    }

    private Cond parseNot() throws DfException {
        if (accept("not")) {
            final Cond inner = parseNot();
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    return !inner.test(row);
                }
            };
        }
        return parsePrimary();
    }

    private Cond parsePrimary() throws DfException {
        if (at("(") && !isSubSelect()) {
            m_pos++;
            Cond c = parseOr();
            expect(")");
            return c;
        }
        if (at("folder") || at("cabinet")) {
            return parseFolder();
        }
        if (accept("any") && at("(") && !isSubSelect()) {
            m_pos++;
            Cond c = parseOr();
            expect(")");
            return c;
        }
        return parsePredicate();
    }

    private boolean isSubSelect() {
        return peek(1).equalsIgnoreCase("select");
    }

    private Cond parseFolder() throws DfException {
        next();
        expect("(");
        final String target;
        boolean byId = false;
        if (accept("id")) {
            expect("(");
            target = literalText(next());
            expect(")");
            byId = true;
        } else {
            target = literalText(next());
        }
        boolean descend = false;
        if (accept(",")) {
            expect("descend");
            descend = true;
        }
        expect(")");
        Repository repo = m_session.repository();
        Repository.Rec folder = byId ? repo.fetch(target) : repo.folderByPath(target);
        final String folderId = folder == null ? null : folder.id;
        final boolean deep = descend;
        return new Cond() {
            public boolean test(Map<String, Repository.Rec> row) throws DfException {
                if (folderId == null) {
                    return false;
                }
                for (Repository.Rec r : row.values()) {
                    if (m_session.repository().isInFolder(r, folderId, deep)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private String literalText(String token) throws DfException {
        if (!token.startsWith("'")) {
            throw error("expected a quoted string at '" + token + "'");
        }
        return token.substring(1);
    }

    private Operand parseOperand() throws DfException {
        String t = next();
        if (t.startsWith("'")) {
            return new Operand(null, null, t.substring(1), null);
        }
        if (t.matches("-?[0-9]+")) {
            return new Operand(null, null, Integer.valueOf(t), null);
        }
        if (t.matches("-?[0-9]*\\.[0-9]+")) {
            return new Operand(null, null, Double.valueOf(t), null);
        }
        String k = t.toLowerCase();
        if (k.equals("true") || k.equals("false")) {
            return new Operand(null, null, Boolean.valueOf(k), null);
        }
        if (k.equals("user")) {
            return new Operand(null, null, m_session.getLoginUserName(), null);
        }
        if (k.equals("nulldate") || k.equals("nullstring") || k.equals("nullid") || k.equals("null")) {
            return new Operand(null, null, null, null);
        }
        if (k.equals("date") && at("(")) {
            m_pos++;
            String v = next();
            Object d = dateLiteral(v);
            if (accept(",")) {
                String pattern = literalText(next());
                d = new DfTime(literalText(v), pattern);
            }
            expect(")");
            return new Operand(null, null, d, null);
        }
        if (k.equals("id") && at("(")) {
            m_pos++;
            String v = literalText(next());
            expect(")");
            return new Operand(null, null, new DfId(v), null);
        }
        if ((k.equals("upper") || k.equals("lower")) && at("(")) {
            m_pos++;
            Operand inner = parseOperand();
            expect(")");
            return new Operand(inner.alias, inner.attr, inner.literal == null ? null
                    : k.equals("upper") ? Values.text(inner.literal).toUpperCase() : Values.text(inner.literal).toLowerCase(),
                    inner.attr == null ? null : k);
        }
        if (!isName(t)) {
            throw error("bad operand '" + t + "'");
        }
        int dot = k.indexOf('.');
        m_named.add(k.substring(dot + 1));
        return dot > 0 ? new Operand(k.substring(0, dot), k.substring(dot + 1), null, null) : new Operand(null, k, null, null);
    }

    private Object dateLiteral(String v) throws DfException {
        String k = v.toLowerCase();
        Calendar c = Calendar.getInstance();
        if (k.equals("now")) {
            return new DfTime(new Date());
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (k.equals("today")) {
            return new DfTime(c.getTime());
        } else if (k.equals("yesterday")) {
            c.add(Calendar.DATE, -1);
            return new DfTime(c.getTime());
        } else if (k.equals("tomorrow")) {
            c.add(Calendar.DATE, 1);
            return new DfTime(c.getTime());
        }
        DfTime t = new DfTime(literalText(v));
        if (t.isNullDate() && !"nulldate".equalsIgnoreCase(literalText(v))) {
            throw error("bad date " + v);
        }
        return t;
    }

    private Cond parsePredicate() throws DfException {
        final Operand left = parseOperand();
        if (accept("is")) {
            final boolean not = accept("not");
            String what = next().toLowerCase();
            if (!Pattern.matches("null|nulldate|nullstring|nullid", what)) {
                throw error("bad IS " + what);
            }
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    boolean isNull = true;
                    for (Object v : left.values(row)) {
                        isNull &= Values.isNull(v);
                    }
                    return not != isNull;
                }
            };
        }
        final boolean not = accept("not");
        if (accept("like")) {
            final Operand pattern = parseOperand();
            String escape = null;
            if (accept("escape")) {
                escape = literalText(next());
            }
            final Pattern p = likePattern(Values.text(pattern.literal), escape);
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    for (Object v : left.values(row)) {
                        if (p.matcher(Values.text(v)).matches()) {
                            return !not;
                        }
                    }
                    return not;
                }
            };
        }
        if (accept("in")) {
            expect("(");
            final List<Object> values = new ArrayList<Object>();
            if (at("select")) {
                Select sub = parseSelect();
                for (TypedObject r : execute(sub)) {
                    String first = r.getAttr(0).getName();
                    for (int i = 0; i < r.getValueCount(first); i++) {
                        values.add(r.getRepeatingValue(first, i).asString());
                    }
                }
            } else {
                do {
                    values.add(parseOperand().literal);
                } while (accept(","));
            }
            expect(")");
            return new Cond() {
                public boolean test(Map<String, Repository.Rec> row) throws DfException {
                    for (Object v : left.values(row)) {
                        for (Object w : values) {
                            if (equal(v, w)) {
                                return !not;
                            }
                        }
                    }
                    return not;
                }
            };
        }
        if (not) {
            throw error("NOT must be followed by LIKE or IN here");
        }
        final String op = next();
        if (!Pattern.matches("=|<>|!=|<|>|<=|>=", op)) {
            throw error("bad operator '" + op + "'");
        }
        final Operand right = parseOperand();
        return new Cond() {
            public boolean test(Map<String, Repository.Rec> row) throws DfException {
                for (Object a : left.values(row)) {
                    for (Object b : right.values(row)) {
                        if (compareOk(op, a, b)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    private static Pattern likePattern(String like, String escape) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            if (escape != null && escape.length() == 1 && c == escape.charAt(0) && i + 1 < like.length()) {
                b.append(Pattern.quote(String.valueOf(like.charAt(++i))));
            } else if (c == '%') {
                b.append(".*");
            } else if (c == '_') {
                b.append('.');
            } else {
                b.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(b.toString(), Pattern.DOTALL);
    }

    private static Object align(Object stored, Object literal) {
        if (literal == null) {
            return null;
        }
        return Values.to(Values.typeOf(stored), literal);
    }

    private static boolean equal(Object stored, Object literal) {
        if (literal == null) {
            return Values.isNull(stored);
        }
        if (stored instanceof IDfId || literal instanceof IDfId) {
            return Values.text(stored).equalsIgnoreCase(Values.text(literal));
        }
        try {
            return Values.compare(stored, align(stored, literal)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean compareOk(String op, Object a, Object b) {
        if (op.equals("=")) {
            return equal(a, b);
        }
        if (op.equals("<>") || op.equals("!=")) {
            return !equal(a, b);
        }
        if (b == null || a == null) {
            return false;
        }
        int c;
        try {
            c = Values.compare(a, align(a, b));
        } catch (RuntimeException e) {
            return false;
        }
        return op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
    }

    // ---- execution

    private List<Repository.Rec> candidates(From f) throws DfException {
        if (f.sub != null) {
            List<Repository.Rec> out = new ArrayList<Repository.Rec>();
            for (TypedObject row : execute(f.sub)) {
                out.add(row.m_rec);
            }
            return out;
        }
        Repository repo = m_session.repository();
        TypeDef t = repo.type(f.type);
        if (t == null) {
            throw new DfException("DM_QUERY2_E_TABLE_NOT_FOUND", new Object[]{f.type, m_text});
        }
        List<Repository.Rec> out = new ArrayList<Repository.Rec>();
        boolean sys = t.isTypeOf("dm_sysobject");
        List<String> subtypeAttrs = new ArrayList<String>();
        for (TypeDef sub : repo.types()) {
            if (!sub.isTypeOf(f.type)) {
                continue;
            }
            for (AttrDef a : sub.ownAttrs()) {
                if (m_named.contains(a.name)) {
                    subtypeAttrs.add(a.name);
                }
            }
        }
        for (Repository.Rec r : repo.all(f.type)) {
            if (repo.isLightweight(repo.type(r.type))) {
                LightObject.share(repo, r);
            }
            for (String a : subtypeAttrs) {
                if (!r.values.containsKey(a)) {
                    r.values.put(a, new ArrayList<Object>());
                }
            }
            if (sys && !f.all && !Boolean.TRUE.equals(r.first("i_has_folder"))) {
                continue;
            }
            if (sys && Acls.permit(m_session, r) < Acls.BROWSE) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    /**
     * ROW_BASED: an object with repeating values of the attributes the statement names stands as one record per
     * position (its i_position, where the type has none, is -1 for the first), holding the values at that position,
     * before joins and conditions.
     */
    private List<Repository.Rec> byRow(List<Repository.Rec> recs, String typeName) {
        TypeDef t = m_session.repository().type(typeName);
        List<Repository.Rec> out = new ArrayList<Repository.Rec>();
        for (Repository.Rec r : recs) {
            List<AttrDef> spread = new ArrayList<AttrDef>();
            int count = 1;
            for (AttrDef a : t.allAttrs()) {
                if (a.repeating && r.values.get(a.name) != null && (m_named.contains(a.name) || m_named.contains("*"))) {
                    spread.add(a);
                    count = Math.max(count, r.values.get(a.name).size());
                }
            }
            for (int k = 0; k < count; k++) {
                Repository.Rec x = new Repository.Rec(r.id, r.type, new LinkedHashMap<String, List<Object>>(r.values), r.contents);
                for (AttrDef a : spread) {
                    List<Object> v = r.values.get(a.name);
                    x.values.put(a.name, k < v.size() ? v.subList(k, k + 1) : Collections.emptyList());
                }
                if (t.attr("i_position") == null) {
                    x.set("i_position", -(k + 1));
                }
                out.add(x);
            }
        }
        return out;
    }

    private List<TypedObject> execute(Select s) throws DfException {
        List<Map<String, Repository.Rec>> rows = new ArrayList<Map<String, Repository.Rec>>();
        rows.add(new LinkedHashMap<String, Repository.Rec>());
        for (From f : s.from) {
            List<Repository.Rec> cands = s.rowBased && f.sub == null ? byRow(candidates(f), f.type) : candidates(f);
            List<Map<String, Repository.Rec>> next = new ArrayList<Map<String, Repository.Rec>>();
            for (Map<String, Repository.Rec> row : rows) {
                boolean matched = false;
                for (Repository.Rec r : cands) {
                    Map<String, Repository.Rec> n = new LinkedHashMap<String, Repository.Rec>(row);
                    n.put(f.alias != null ? f.alias : f.type, r);
                    if (f.on == null || f.on.test(n)) {
                        next.add(n);
                        matched = true;
                    }
                }
                if (f.outer && !matched) {
                    LinkedHashMap<String, List<Object>> nulls = new LinkedHashMap<String, List<Object>>();
                    for (String name : columnsOf(f).keySet()) {
                        nulls.put(name, new ArrayList<Object>());
                    }
                    Map<String, Repository.Rec> n = new LinkedHashMap<String, Repository.Rec>(row);
                    n.put(f.alias != null ? f.alias : f.type, new Repository.Rec("", f.type, nulls,
                            new ArrayList<Repository.Content>()));
                    next.add(n);
                }
            }
            rows = next;
        }
        List<Map<String, Repository.Rec>> kept = new ArrayList<Map<String, Repository.Rec>>();
        for (Map<String, Repository.Rec> row : rows) {
            if ((s.where == null || s.where.test(row)) && (s.search == null || s.search.test(row))) {
                kept.add(row);
            }
        }
        sortRows(s, kept);
        if (s.rangeStart > 0) {
            int from = Math.min(s.rangeStart - 1, kept.size());
            int to = Math.min(Math.max(s.rangeEnd, from), kept.size());
            kept = new ArrayList<Map<String, Repository.Rec>>(kept.subList(from, to));
        }
        if (s.top >= 0 && kept.size() > s.top) {
            kept = new ArrayList<Map<String, Repository.Rec>>(kept.subList(0, s.top));
        }
        // columns
        List<Item> items = new ArrayList<Item>();
        for (Item it : s.items) {
            if (it.star && it.function == null) {
                From f = it.alias == null ? s.from.get(0) : fromOf(s, it.alias);
                for (AttrDef a : columnsOf(f).values()) {
                    Item x = new Item();
                    x.alias = f.alias != null ? f.alias : f.type;
                    x.attr = a.name;
                    items.add(x);
                }
            } else {
                items.add(it);
            }
        }
        boolean aggregate = false;
        for (Item it : items) {
            aggregate |= it.function != null && Pattern.matches("count|min|max", it.function);
        }
        Map<String, AttrDef> attrs = new LinkedHashMap<String, AttrDef>();
        List<String> names = new ArrayList<String>();
        for (Item it : items) {
            String name = it.as != null ? it.as : it.function != null ? it.function + (it.star ? "" : "_" + it.attr) : it.attr;
            if (it.function != null && it.as == null && "count".equals(it.function) && it.star) {
                name = "count";
            }
            names.add(name);
            attrs.put(name, columnDef(s, it, name, aggregate));
        }
        s.columns = attrs;
        List<TypedObject> out = new ArrayList<TypedObject>();
        if (aggregate) {
            Map<String, List<Map<String, Repository.Rec>>> groups = new LinkedHashMap<String, List<Map<String, Repository.Rec>>>();
            for (Map<String, Repository.Rec> row : kept) {
                StringBuilder key = new StringBuilder();
                for (Item g : s.groupBy) {
                    key.append(Values.text(valuesOf(s, g, row))).append('\u0001');
                }
                if (!groups.containsKey(key.toString())) {
                    groups.put(key.toString(), new ArrayList<Map<String, Repository.Rec>>());
                }
                groups.get(key.toString()).add(row);
            }
            if (groups.isEmpty() && s.groupBy.isEmpty()) {
                groups.put("", new ArrayList<Map<String, Repository.Rec>>());
            }
            for (List<Map<String, Repository.Rec>> g : groups.values()) {
                LinkedHashMap<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();
                for (int i = 0; i < items.size(); i++) {
                    values.put(names.get(i), aggregateOf(s, items.get(i), g));
                }
                out.add(new TypedObject(m_session, values, attrs));
            }
            return out;
        }
        Set<String> seen = new LinkedHashSet<String>();
        for (Map<String, Repository.Rec> row : kept) {
            List<List<Object>> all = new ArrayList<List<Object>>();
            int count = 1;
            for (Item it : items) {
                List<Object> v = valuesOf(s, it, row);
                all.add(v);
                if (s.rowBased && attrDef(s, it).repeating) {
                    count = Math.max(count, v.size());
                }
            }
            for (int k = 0; k < count; k++) {
                LinkedHashMap<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    List<Object> v = all.get(i);
                    if (s.rowBased && attrDef(s, items.get(i)).repeating) {
                        v = k < v.size() ? v.subList(k, k + 1) : Collections.emptyList();
                    }
                    AttrDef a = attrs.get(names.get(i));
                    List<Object> conv = new ArrayList<Object>();
                    for (Object o : v) {
                        conv.add(Values.to(a.type, o));
                    }
                    if (!a.repeating && conv.isEmpty()) {
                        conv.add(a.defaultValue());
                    }
                    values.put(names.get(i), conv);
                    key.append(conv).append('\u0001');
                }
                if (!s.distinct || seen.add(key.toString())) {
                    out.add(new TypedObject(m_session, values, attrs));
                }
            }
        }
        return out;
    }

    private From fromOf(Select s, String alias) throws DfException {
        for (From f : s.from) {
            if (alias.equals(f.alias) || alias.equals(f.type)) {
                return f;
            }
        }
        throw error("unknown alias " + alias);
    }

    private AttrDef columnDef(Select s, Item it, String name, boolean aggregate) throws DfException {
        if ("count".equals(it.function)) {
            return new AttrDef(name, IDfValue.DF_INTEGER, false);
        }
        AttrDef a = attrDef(s, it);
        if (it.function != null) {
            return new AttrDef(name, "upper".equals(it.function) || "lower".equals(it.function) ? IDfValue.DF_STRING : a.type, false);
        }
        return new AttrDef(name, a.type, a.repeating && !aggregate && !s.rowBased);
    }

    private AttrDef attrDef(Select s, Item it) throws DfException {
        if ("r_object_id".equals(it.attr)) {
            return new AttrDef("r_object_id", IDfValue.DF_ID, false);
        }
        for (From f : s.from) {
            if (it.alias != null && !it.alias.equals(f.alias) && !it.alias.equals(f.type)) {
                continue;
            }
            if (f.sub != null) {
                if (f.sub.columns.get(it.attr) != null) {
                    return f.sub.columns.get(it.attr);
                }
                continue;
            }
            for (TypeDef t : m_session.repository().types()) {
                if (t.isTypeOf(f.type) && t.attr(it.attr) != null) {
                    return t.attr(it.attr);
                }
            }
        }
        if ("i_position".equals(it.attr)) {
            return POSITION;
        }
        throw new DfException("DM_QUERY_E_NOT_ATTRIBUTE", new Object[]{it.attr, m_text});
    }

    /** The attributes of a type, or the columns of a sub-select (known once it has run). */
    private Map<String, AttrDef> columnsOf(From f) {
        if (f.sub != null) {
            return f.sub.columns;
        }
        Map<String, AttrDef> out = new LinkedHashMap<String, AttrDef>();
        for (AttrDef a : m_session.repository().type(f.type).allAttrs()) {
            out.put(a.name, a);
        }
        return out;
    }

    private List<Object> valuesOf(Select s, Item it, Map<String, Repository.Rec> row) throws DfException {
        attrDef(s, it);
        return new Operand(it.alias, it.attr, null, "upper".equals(it.function) || "lower".equals(it.function) ? it.function : null)
                .values(row);
    }

    private List<Object> aggregateOf(Select s, Item it, List<Map<String, Repository.Rec>> group) throws DfException {
        List<Object> out = new ArrayList<Object>();
        if ("count".equals(it.function)) {
            int n = 0;
            for (Map<String, Repository.Rec> row : group) {
                n += it.star ? 1 : valuesOf(s, it, row).isEmpty() ? 0 : 1;
            }
            out.add(n);
            return out;
        }
        Object best = null;
        for (Map<String, Repository.Rec> row : group) {
            for (Object v : valuesOf(s, it, row)) {
                if (best == null || ("min".equals(it.function) ? Values.compare(v, best) < 0 : Values.compare(v, best) > 0)) {
                    best = v;
                }
            }
            if (it.function == null || !Pattern.matches("min|max", it.function)) {
                break;
            }
        }
        if (best != null) {
            out.add(best);
        }
        return out;
    }

    private void sortRows(final Select s, List<Map<String, Repository.Rec>> rows) throws DfException {
        if (s.order.isEmpty()) {
            return;
        }
        final List<Item> keys = new ArrayList<Item>();
        for (Order o : s.order) {
            Item it = o.item;
            if (it == null) {
                if (o.position < 1 || o.position > s.items.size()) {
                    throw error("bad ORDER BY position " + o.position);
                }
                it = s.items.get(o.position - 1);
            } else {
                for (Item sel : s.items) {
                    if (sel.as != null && sel.as.equals(it.attr) && it.alias == null) {
                        it = sel;
                    }
                }
            }
            attrDef(s, it);
            keys.add(it);
        }
        final DfException[] failure = new DfException[1];
        Collections.sort(rows, new Comparator<Map<String, Repository.Rec>>() {
            public int compare(Map<String, Repository.Rec> a, Map<String, Repository.Rec> b) {
                try {
                    for (int i = 0; i < keys.size(); i++) {
                        List<Object> x = valuesOf(s, keys.get(i), a);
                        List<Object> y = valuesOf(s, keys.get(i), b);
                        Object xv = x.isEmpty() ? null : x.get(0);
                        Object yv = y.isEmpty() ? null : y.get(0);
                        int c = xv == null ? (yv == null ? 0 : -1) : yv == null ? 1 : Values.compare(xv, yv);
                        if (c != 0) {
                            return s.order.get(i).desc ? -c : c;
                        }
                    }
                    return 0;
                } catch (DfException e) {
                    failure[0] = e;
                    return 0;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
