/*
 * Reads repository groups and changes their membership. get converts a group into the GroupObject
 * model. addMember and removeMember look up the member by name and use the group or user variant
 * of the call depending on what the member is, then save the group. Each method opens and releases
 * its own session.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.GroupManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.GroupObject;

public class GroupManagerImpl extends SessionAwareAbstractManager implements GroupManager {

     @Override
     public GroupObject get(String groupName, AttributeView attributeView) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession(false);
               IDfGroup dfGroup = session.getGroup(groupName);
               // An unknown group name yields null rather than an exception.
               if( dfGroup == null ) {
                    return null;
               }
               return new TypedObjectConverter(dfGroup, attributeView).convert(GroupObject.class);
          } finally {
               DfcSessions.release(session);
          }                 
     }

     @Override
     public void addMember(String groupName, String memberName) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession();
               IDfGroup group = session.getGroup(groupName);
               IDfUser user = session.getUser(memberName);
               // The member is looked up through getUser, and isGroup decides whether it is added
               // as a nested group or as a user.
               if(user.isGroup()) {
                    group.addGroup(memberName);
               }else {
                    group.addUser(memberName);
               }
               // The membership change is stored only when the group is saved.
               group.save();
          }finally{
               DfcSessions.release(session);
          }
     }

     @Override
     public void removeMember(String groupName, String memberName) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession();
               IDfGroup group = session.getGroup(groupName);
               IDfUser user = session.getUser(memberName);
               
               // Uses the same group-or-user split as addMember, so the removal call matches the
               // way the member was added.
               if(user.isGroup()) {
                    group.removeGroup(memberName);
               }else {
                    group.removeUser(memberName);
               }
               group.save();
          }finally{
               DfcSessions.release(session);
          }
     }

}
