/*
 * Captures the caller's repository context (repository, login, user, password, auth type) from
 * RepositoryContextHolder when the task is built. It restores that context around execution on
 * whichever thread runs the task. runDirectly installs the captured values and calls execute, and
 * its finally block clears the session and credentials so the thread keeps none of them.
 */
package com.emc.documentum.rest.task;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.model.task.RestTask;

public abstract class RestContextAwareTask extends RestTask
{
  protected final String repositoryName;

  protected final String loginName;

  protected final String userName;

  protected final Object password;

  protected final AuthType authType;

  /**
   * Must be constructed on the request thread whose holder carries the credentials, because the
   * values are copied now, not at run time.
   */
  public RestContextAwareTask(String id, boolean sync)
  {
    super(id, sync);

    repositoryName = RepositoryContextHolder.getRepositoryName();
    loginName = RepositoryContextHolder.getLoginName();
    userName = RepositoryContextHolder.getUserName();
    password = RepositoryContextHolder.getPassword();
    authType = RepositoryContextHolder.getAuthType();
  }

  public String getRepositoryName()
  {
    return repositoryName;
  }

  public String getLoginName()
  {
    return loginName;
  }

  public String getUserName()
  {
    return userName;
  }

  public Object getPassword()
  {
    return password;
  }

  public AuthType getAuthType()
  {
    return authType;
  }

  public abstract void execute();

  @Override
  public void runDirectly()
  {
    try
    {
      initContextInfo();
      execute();
    } finally
    {
      clearContextInfo();
    }
  }

  /**
   * Package-private so parallel sub-task runners in this package can use the same clear and init
   * pair on worker threads.
   */
  void clearContextInfo()
  {
    RepositoryContextHolder.safeClearContextSession();
    RepositoryContextHolder.clearUserCredentials();
  }

  void initContextInfo()
  {
    // Clears any context session already on this thread before the captured identity is installed.
    RepositoryContextHolder.safeClearContextSession();
    RepositoryContextHolder.setRepositoryName(repositoryName);
    RepositoryContextHolder.setLoginName(loginName);
    RepositoryContextHolder.setUserName(userName);
    RepositoryContextHolder.setPassword(password);
    RepositoryContextHolder.setAuthType(authType);
  }
}
