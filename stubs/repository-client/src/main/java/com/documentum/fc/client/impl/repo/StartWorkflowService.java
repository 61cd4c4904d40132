// Stand-in for the repository client library: the start-workflow service over the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.services.workflow.common.IPerformerAssignment;
import com.documentum.services.workflow.common.IWorkflowTaskAttachment;
import com.documentum.services.workflow.startworkflow.IAliasAssignment;
import com.documentum.services.workflow.startworkflow.IStartWorkflow;
import com.documentum.services.workflow.startworkflow.IStartWorkflowConfig;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a workflow from an installed process (dm_process with r_definition_state 2). The process names its
 * activities (r_act_name, r_act_def_id; the first is the start activity) and its packages (r_package_name,
 * r_package_type, r_package_flag 1 = optional). Starting creates a running dm_workflow, one dmi_package per
 * package with its documents and notes, one dmi_wf_attachment per workflow attachment, and a dormant
 * dmi_queue_item (the task) of the start activity for each of its performers (dm_activity performer_type:
 * 0 the supervisor, 2 the user who starts it, 4 every member of the groups in performer_name, 9 the work queue
 * in performer_name, any other the names in performer_name). Processes here use no aliases and no performers
 * chosen at start.
 */
final class StartWorkflowService implements IStartWorkflow, IDfService {
    private final IDfSessionManager m_sessionManager;

    StartWorkflowService(IDfSessionManager sessionManager) {
        m_sessionManager = sessionManager;
    }

    public IStartWorkflowConfig getConfig(IDfId processId, String docbase) throws DfException {
        IDfSession s = m_sessionManager.getSession(docbase);
        try {
            Repository.Rec p = ((Session) s).repository().fetch(processId.getId());
            if (p == null || !"dm_process".equals(p.type)) {
                throw new DfException("DM_WORKFLOW_E_PROCESS_NOT_FOUND", new Object[]{processId});
            }
            return new Config(docbase, p);
        } finally {
            m_sessionManager.release(s);
        }
    }

    public IDfId startWorkflow(IStartWorkflowConfig config) throws DfException {
        Config c = (Config) config;
        IDfSession s = m_sessionManager.getSession(c.m_docbase);
        try {
            Repository repo = ((Session) s).repository();
            if (((Number) c.m_process.first("r_definition_state")).intValue() != 2) {
                throw new DfException("DM_WORKFLOW_E_PROCESS_NOT_INSTALLED", new Object[]{c.m_process.str("object_name")});
            }
            for (Attachment a : c.m_packages) {
                if (!a.m_optional && a.m_documents.isEmpty()) {
                    throw new DfException("DM_WORKFLOW_E_PACKAGE_EMPTY", new Object[]{a.m_name});
                }
            }
            Repository.Rec wf = repo.create("dm_workflow");
            wf.set("object_name", c.m_name == null ? c.m_process.str("object_name") : c.m_name);
            wf.set("process_id", new DfId(c.m_process.id));
            wf.set("supervisor_name", c.m_supervisor == null ? s.getLoginUserName() : c.m_supervisor);
            wf.set("r_creator_name", s.getLoginUserName());
            wf.set("r_runtime_state", 1);
            wf.set("r_start_date", new DfTime());
            ((Session) s).store(wf);
            for (Attachment a : c.m_packages) {
                Repository.Rec pkg = repo.create("dmi_package");
                pkg.set("r_workflow_id", new DfId(wf.id));
                pkg.set("r_package_name", a.m_name);
                pkg.set("r_package_type", a.m_type);
                pkg.values.put("r_component_id", new ArrayList<Object>(a.m_documents));
                pkg.values.put("r_note_text", new ArrayList<Object>(a.m_notes));
                ((Session) s).store(pkg);
            }
            for (Object[] att : c.m_attachments) {
                Repository.Rec r = repo.create("dmi_wf_attachment");
                r.set("r_workflow_id", new DfId(wf.id));
                r.set("r_component_type", att[0]);
                r.set("r_component_id", att[1]);
                ((Session) s).store(r);
            }
            queueFirstActivity((Session) s, c, wf, s.getLoginUserName());
            return new DfId(wf.id);
        } finally {
            m_sessionManager.release(s);
        }
    }

    private static void queueFirstActivity(Session s, Config c, Repository.Rec wf, String starter) throws DfException {
        Repository repo = s.repository();
        List<Object> ids = c.m_process.values.get("r_act_def_id");
        Repository.Rec act = ids.isEmpty() ? null : repo.fetch(Values.text(ids.get(0)));
        if (act == null) {
            return;
        }
        int type = ((Number) act.first("performer_type")).intValue();
        List<String> performers = new ArrayList<String>();
        if (type == 0) {
            performers.add(wf.str("supervisor_name"));
        } else if (type == 2) {
            performers.add(starter);
        } else {
            for (Object name : act.values.get("performer_name")) {
                Repository.Rec group = type == 4 ? repo.findOne("dm_group", "group_name", name) : null;
                for (Object p : group == null ? java.util.Collections.singletonList(name) : group.values.get("i_all_users_names")) {
                    performers.add(String.valueOf(p));
                }
            }
        }
        Repository.Rec item = c.m_packages.isEmpty() || c.m_packages.get(0).m_documents.isEmpty() ? null
                : repo.fetch(Values.text(c.m_packages.get(0).m_documents.get(0)));
        for (String performer : performers) {
            Repository.Rec q = repo.create("dmi_queue_item");
            q.set("name", performer);
            q.set("a_wq_name", type == 9 ? performer : "");
            q.set("task_name", c.m_process.values.get("r_act_name").get(0));
            q.set("task_state", "dormant");
            q.set("item_name", item == null ? wf.str("object_name") : item.str("object_name"));
            q.set("router_id", new DfId(wf.id));
            q.set("sent_by", wf.str("supervisor_name"));
            q.set("date_sent", new DfTime());
            s.store(q);
        }
    }

    static final class Attachment implements IWorkflowTaskAttachment {
        final String m_name;
        final String m_type;
        final boolean m_optional;
        final List<Object> m_documents = new ArrayList<Object>();
        final List<Object> m_notes = new ArrayList<Object>();

        Attachment(String name, String type, boolean optional) {
            m_name = name;
            m_type = type;
            m_optional = optional;
        }

        public void addDocuments(IDfList ids) throws DfException {
            for (int i = 0; i < ids.getCount(); i++) {
                m_documents.add(ids.getId(i));
            }
        }

        /**
         * The persistent flag is ignored in this stub and only the note text is kept, unlike the
         * library, where the flag decides whether the note stays with the workflow past its first
         * activity.
         */
        public void addNote(String text, boolean persistent) {
            m_notes.add(text);
        }

        /**
         * Fixed to the null id in this stub, and getFormTemplateName gives an empty string, so no
         * package here ever has a form template, whatever the process defines; the library reads
         * these from the process.
         */
        public IDfId getFormTemplateId() {
            return DfId.DF_NULLID;
        }

        public String getFormTemplateName() {
            return "";
        }

        public String getPackageName() {
            return m_name;
        }

        /**
         * Always an empty list in this stub; the library gives the version labels the process
         * requires for the package.
         */
        public IDfList getRequiredLabel() {
            return new DfList();
        }

        public String getRequiredType() {
            return m_type;
        }

        public boolean isFormForProperties() {
            return false;
        }

        public boolean isFormTemplateDefined() {
            return false;
        }

        public boolean isOptional() {
            return m_optional;
        }

        /**
         * Always true in this stub, unlike the library, where visibility comes from the process's
         * package definition.
         */
        public boolean isVisible() {
            return true;
        }
    }

    static final class Config implements IStartWorkflowConfig {
        final String m_docbase;
        final Repository.Rec m_process;
        final List<Attachment> m_packages = new ArrayList<Attachment>();
        final List<Object[]> m_attachments = new ArrayList<Object[]>();
        String m_supervisor;
        String m_name;

        Config(String docbase, Repository.Rec process) {
            m_docbase = docbase;
            m_process = process;
            List<Object> names = process.values.get("r_package_name");
            List<Object> types = process.values.get("r_package_type");
            List<Object> flags = process.values.get("r_package_flag");
            for (int i = 0; i < names.size(); i++) {
                m_packages.add(new Attachment(String.valueOf(names.get(i)), i < types.size() ? String.valueOf(types.get(i)) : "dm_sysobject",
                        i < flags.size() && ((Number) flags.get(i)).intValue() == 1));
            }
        }

        public IDfList getStartActivityIds() {
            DfList l = new DfList();
            List<Object> ids = m_process.values.get("r_act_def_id");
            if (!ids.isEmpty()) {
                l.append(ids.get(0));
            }
            return l;
        }

        public IDfList getStartActivityNames() {
            DfList l = new DfList();
            List<Object> names = m_process.values.get("r_act_name");
            if (!names.isEmpty()) {
                l.append(names.get(0));
            }
            return l;
        }

        public IDfList getAttachments() {
            return new DfList(m_packages);
        }

        public IWorkflowTaskAttachment getAttachment(String packageName) throws DfException {
            for (Attachment a : m_packages) {
                if (a.m_name.equals(packageName)) {
                    return a;
                }
            }
            throw new DfException("DM_WORKFLOW_E_NO_PACKAGE", new Object[]{packageName});
        }

        public void addWorkflowAttachment(String type, IDfId id) {
            m_attachments.add(new Object[]{type, id});
        }

        /**
         * Fixed to false here, as is isPerformerAssignmentRequired below, so callers never see
         * alias or start-time performer work; in the library both depend on the process
         * definition.
         */
        public boolean isAliasAssignmentRequired() {
            return false;
        }

        public boolean isPerformerAssignmentRequired() {
            return false;
        }

        public IDfEnumeration getRequiredAliasAssignments() {
            return new Enumerations.Of(new ArrayList<Object>());
        }

        public IDfEnumeration getRequiredPerformerAssignments() {
            return new Enumerations.Of(new ArrayList<Object>());
        }

        /**
         * Any name throws in this stub, because no alias assignments are ever held, while the
         * library returns the assignment the process defines for that alias.
         */
        public IAliasAssignment getAliasAssignmentByAliasName(String name) throws DfException {
            throw new DfException("DM_WORKFLOW_E_NO_ALIAS", new Object[]{name});
        }

        public IPerformerAssignment getPerformerAssignmentByActivityName(String name) throws DfException {
            throw new DfException("DM_WORKFLOW_E_NO_PERFORMER_ASSIGNMENT", new Object[]{name});
        }

        public void setSupervisor(String supervisor) {
            m_supervisor = supervisor;
        }

        public void setWorkflowName(String name) {
            m_name = name;
        }
    }
}
