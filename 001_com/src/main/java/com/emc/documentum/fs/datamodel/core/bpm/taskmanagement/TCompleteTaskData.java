/*
 * Builds the body of a task completion as a tree of nested JAXB types, each an anonymous XML type
 * under tCompleteTaskData. The four parts are independent: any of them may stay null and is then
 * left out. The nested lists are created on first access and filled in place. NextActivities and
 * DynamicPerformers each nest their own class named Activity; these are separate types, and only
 * the second carries performers.
 */
package com.emc.documentum.fs.datamodel.core.bpm.taskmanagement;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * What a task is completed with: the sign-off, whether a failed automatic task is run again, the
 * next activities chosen and the performers chosen for activities whose performers are picked
 * at run time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCompleteTaskData", propOrder = {
    "signoff",
    "rerunAutoTask",
    "nextActivities",
    "dynamicPerformers"
})
public class TCompleteTaskData {

    protected Signoff signoff;
    protected RerunAutoTask rerunAutoTask;
    protected NextActivities nextActivities;
    protected DynamicPerformers dynamicPerformers;

    public Signoff getSignoff() {
        return signoff;
    }

    public void setSignoff(Signoff value) {
        this.signoff = value;
    }

    public RerunAutoTask getRerunAutoTask() {
        return rerunAutoTask;
    }

    public void setRerunAutoTask(RerunAutoTask value) {
        this.rerunAutoTask = value;
    }

    public NextActivities getNextActivities() {
        return nextActivities;
    }

    public void setNextActivities(NextActivities value) {
        this.nextActivities = value;
    }

    public DynamicPerformers getDynamicPerformers() {
        return dynamicPerformers;
    }

    public void setDynamicPerformers(DynamicPerformers value) {
        this.dynamicPerformers = value;
    }

    // Groups the three sign-off values in one element, in the order user name, password, reason.
    // Nothing in this class checks them.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"userName", "password", "reason"})
    public static class Signoff {
        protected String userName;
        protected String password;
        protected String reason;

        public String getUserName() { return userName; }
        public void setUserName(String value) { this.userName = value; }
        public String getPassword() { return password; }
        public void setPassword(String value) { this.password = value; }
        public String getReason() { return reason; }
        public void setReason(String value) { this.reason = value; }
    }

    // A single boolean wrapped in its own element. Leaving rerunAutoTask null omits it from the
    // message, while an instance left at its default sends false.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"rerun"})
    public static class RerunAutoTask {
        protected boolean rerun;

        public boolean isRerun() { return rerun; }
        public void setRerun(boolean value) { this.rerun = value; }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"activity"})
    public static class NextActivities {
        protected List<Activity> activity;

        // Returns the live list and never null. Add one Activity per next activity chosen, each
        // naming its target.
        public List<Activity> getActivity() {
            if (activity == null) {
                activity = new ArrayList<Activity>();
            }
            return activity;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name"})
        public static class Activity {
            protected String name;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"activity"})
    public static class DynamicPerformers {
        protected List<Activity> activity;

        // Uses the same lazy, live list as NextActivities. Each entry pairs an activity name with
        // the performers picked for it.
        public List<Activity> getActivity() {
            if (activity == null) {
                activity = new ArrayList<Activity>();
            }
            return activity;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "performer"})
        public static class Activity {
            protected String name;
            protected List<String> performer;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
            // Created empty on the first call. Performer names are added to it directly, because
            // the class has no setter for this list.
            public List<String> getPerformer() {
                if (performer == null) {
                    performer = new ArrayList<String>();
                }
                return performer;
            }
        }
    }

}
