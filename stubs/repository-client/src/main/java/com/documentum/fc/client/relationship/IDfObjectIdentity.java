// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import com.documentum.fc.common.IDfId;

/** Names a related object; its id is the object id, or the chronicle id when it binds to a version label. */
public interface IDfObjectIdentity extends IDfId {
}
