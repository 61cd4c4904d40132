// Stand-in for the repository client library: a folder or cabinet in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Keeps r_folder_path and i_ancestor_id of itself and its sub-folders in step with names and links. */
public class Folder extends SysObject implements IDfFolder {
    Folder(Session session, Repository.Rec rec, TypeDef typeDef, boolean isNew) {
        super(session, rec, typeDef, isNew);
    }

    protected void beforeSave() throws DfException {
        if (getObjectName().length() == 0) {
            throw new DfException("DM_FOLDER_E_NO_NAME", new Object[]{id()});
        }
        if ("dm_cabinet".equals(m_typeDef.name) || m_typeDef.isTypeOf("dm_cabinet")) {
            if (getFolderIdCount() > 0) {
                throw new DfException("DM_CABINET_E_CANT_LINK", new Object[]{getObjectName()});
            }
        } else if (getFolderIdCount() == 0) {
            throw new DfException("DM_FOLDER_E_NO_PARENT", new Object[]{getObjectName()});
        }
        for (int i = 0; i < getFolderIdCount(); i++) {
            Repository.Rec parent = repo().fetch(getRepeatingId("i_folder_id", i).getId());
            if (parent != null && (parent.id.equals(id()) || parent.values.get("i_ancestor_id").contains(new DfId(id())))) {
                throw new DfException("DM_FOLDER_E_CIRC_LINK", new Object[]{getObjectName()});
            }
        }
        repo().computeFolderPaths(m_rec);
        for (Object p : m_rec.values.get("r_folder_path")) {
            Repository.Rec other = repo().folderByPath(String.valueOf(p));
            if (other != null && !other.id.equals(id())) {
                throw new DfException("DM_FOLDER_E_PATH_EXISTS", new Object[]{p});
            }
        }
        super.beforeSave();
    }

    protected void afterSave() throws DfException {
        List<Repository.Rec> below = new ArrayList<Repository.Rec>();
        for (Repository.Rec f : repo().all("dm_folder")) {
            if (!f.id.equals(id()) && f.values.get("i_ancestor_id").contains(new DfId(id()))) {
                below.add(f);
            }
        }
        Collections.sort(below, new Comparator<Repository.Rec>() {
            public int compare(Repository.Rec a, Repository.Rec b) {
                return a.values.get("i_ancestor_id").size() - b.values.get("i_ancestor_id").size();
            }
        });
        for (Repository.Rec f : below) {
            Repository.Rec fresh = repo().fetch(f.id);
            repo().computeFolderPaths(fresh);
            m_session.store(fresh);
        }
    }

    protected void beforeDestroy() throws DfException {
        for (Repository.Rec r : repo().all("dm_sysobject")) {
            if (r.values.get("i_folder_id").contains(new DfId(id()))) {
                throw new DfException("DM_FOLDER_E_DESTROY_NON_EMPTY", new Object[]{getObjectName()});
            }
        }
    }
}
