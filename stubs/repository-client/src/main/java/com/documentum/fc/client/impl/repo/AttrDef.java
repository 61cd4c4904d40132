// Stand-in for the repository client library: an attribute of a type in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfValue;

public final class AttrDef {
    public final String name;
    public final int type;
    public final boolean repeating;
    public final int length;
    /** Needs a value: required and not null in the data dictionary. */
    public boolean required;

    public AttrDef(String name, int type, boolean repeating) {
        this.name = name;
        this.type = type;
        this.repeating = repeating;
        this.length = type == IDfValue.DF_STRING ? 255 : 0;
    }

    public Object defaultValue() {
        switch (type) {
            case IDfValue.DF_BOOLEAN:
                return Boolean.FALSE;
            case IDfValue.DF_INTEGER:
                return 0;
            case IDfValue.DF_DOUBLE:
                return 0d;
            case IDfValue.DF_ID:
                return DfId.DF_NULLID;
            case IDfValue.DF_TIME:
                return new DfTime((java.util.Date) null);
            default:
                return "";
        }
    }
}
