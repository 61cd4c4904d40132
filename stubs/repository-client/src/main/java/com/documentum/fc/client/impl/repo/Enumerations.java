// Stand-in for the repository client library: enumerations handed out by the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfEnumeration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class Enumerations {
    private Enumerations() {
    }

    public static final class Of implements IDfEnumeration {
        private final Iterator<?> m_it;

        public Of(Collection<?> items) {
            m_it = new ArrayList<Object>(items).iterator();
        }

        public boolean hasMoreElements() {
            return m_it.hasNext();
        }

        public Object nextElement() {
            return m_it.next();
        }
    }
}
