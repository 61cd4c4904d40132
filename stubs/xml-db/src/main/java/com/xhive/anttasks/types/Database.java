// Stand-in for the XML database's Ant support: the <database> element naming the database and
// the user a task connects as (may be declared once with an id and referred to with refid).
package com.xhive.anttasks.types;

import com.xhive.XhiveDriverFactory;
import com.xhive.core.interfaces.XhiveSessionIf;

import org.apache.tools.ant.types.DataType;

public class Database extends DataType {

    private String name;
    private String user = "Administrator";
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return isReference() ? getRef().getName() : name;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return isReference() ? getRef().getUser() : user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return isReference() ? getRef().getPassword() : password;
    }

    public XhiveSessionIf openSession() {
        XhiveSessionIf session = XhiveDriverFactory.getDriver().createSession();
        session.connect(getUser(), getPassword(), getName());
        return session;
    }

    private Database getRef() {
        return getCheckedRef(Database.class);
    }
}
