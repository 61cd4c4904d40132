/*
 * Serves the GWT client's user calls: login and logout, storing and retrieving per-user objects,
 * and checking, creating and deleting accounts. Each method looks up the USER service, and the
 * TOKEN service where needed, from the application's service manager by DDSServiceType. Login
 * stores the user's token under the HTTP session id. Logout, deleteUser and the user-object
 * methods then work from the token or user taken from the request. Failures are logged through
 * LogCenter and reported as false or null rather than thrown. The login, existence, creation,
 * deletion and configuration calls reach the application through DDS.getApplication(); the others
 * use the inherited getApplication().
 */
package com.emc.documentum.xml.dds.gwt.server.application;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.configuration.user.UserConfiguration;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.SerializableUserObject;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.library.persistence.CreateLocationOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.ExistsStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.PersistOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.RetrieveOperation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.content.ObjectContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.ObjectData;
import com.emc.documentum.xml.dds.persistence.exception.UserNotFoundException;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.service.exception.ServiceNotAvailableException;
import com.emc.documentum.xml.dds.user.TokenService;
import com.emc.documentum.xml.dds.user.TokenToTokenMapping;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.user.UserToken;
import com.emc.documentum.xml.dds.user.exception.BadPasswordException;
import com.emc.documentum.xml.dds.util.internal.StringUtils;

import javax.servlet.http.HttpSession;

public class UserServiceImpl extends AbstractDDSService implements UserService
{

	private static final long serialVersionUID = 1L;

	@Override
	public boolean login(String id, String password)
	{
		final Application application = DDS.getApplication();
		final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
				.getServiceManager().getService(DDSServiceType.USER);
		final TokenService tokenManager = (TokenService) application.getServiceManager().getService(DDSServiceType.TOKEN);
		try
		{
			// A plain false from loginUser returns false before any token or session is created; a
			// missing user, bad password or unavailable service is also turned into false by the
			// catches below.
			if (!userManager.loginUser(id, password))
				return false;

			// Token service
			final UserToken userToken = tokenManager.createToken(application, userManager.getUser(id));
			// The token created above is stored under the session id, which links this HTTP
			// session to the logged-in user.
			final String sessionId = getSession();
			tokenManager.getTokenToTokenMapping().storeTokenMapping(sessionId, userToken);
		}
		catch (UserNotFoundException unfe)
		{
			LogCenter.exception(this, "User not found : ", unfe);
			return false;
		}
		catch (BadPasswordException bpe)
		{
			LogCenter.exception(this, "Bad Password : ", bpe);
			return false;
		}
		catch (ServiceNotAvailableException snae)
		{
			LogCenter.exception(this, "Service Not Available : ", snae);
			return false;
		}
		return true;
	}

	/**
	 * Returns the id of the current request's HTTP session, creating the session if none exists
	 * yet, so login always has an id to store the token under.
	 */
	protected String getSession()
	{
		HttpSession session = getThreadLocalRequest().getSession(true);
		return session.getId();
	}

	@Override
	public void logout()
	{
		final Application application = getApplication();
		final UserToken userToken = getUserTokenFromRequest();
		// With no application or no token on the request, logout does nothing and returns quietly.
		if (application != null && userToken != null)
		{
			final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
					.getServiceManager().getService(DDSServiceType.USER);

			// Token service
			final TokenService tokenManager = (TokenService) application.getServiceManager().getService(DDSServiceType.TOKEN);
			final TokenToTokenMapping tokenToTokenMapping = tokenManager.getTokenToTokenMapping();
			// The token mapping is removed before the user service is called, so the session no
			// longer maps to the user even if logoutUser fails or the USER service is missing.
			tokenToTokenMapping.removeTokenMapping(userToken);

			if (userManager != null)
			{
				try
				{
					// Both expected failures are only logged, so logout never reports an error to
					// the client.
					userManager.logoutUser(userToken.getUserId());
				}
				catch (ServiceNotAvailableException snae)
				{
					LogCenter.exception(this, "UserService not available while logging out: " + userToken.getUserId(), snae);
				}
				catch (UserNotFoundException unfe)
				{
					LogCenter.exception(this, "User not found: " + userToken.getUserId(), unfe);
				}
			}
		}
	}

	@Override
	public boolean storeUserObject(String relativePath, String name, SerializableUserObject userObject)
	{
		try
		{
			final User user = getUserFromRequest();
			// No user on the request means nobody is logged in; nothing is stored and the call
			// reports false.
			if (user == null)
				return false;

			final Application application = getApplication();
			final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
					.getServiceManager().getService(DDSServiceType.USER);
			// The target location is resolved relative to the user's home, and the object goes
			// into the child container with the given name.
			final Location location = userManager.getHome(user.getId()).getDescendantLocation(relativePath);
			final Container container = location.getChildContainer(name);
			// The location is created first when the store has no such child yet, so persisting
			// into a new relative path does not fail.
			if (!(Boolean) execute(new ExistsStoreChildOperation(location)))
				execute((new CreateLocationOperation(location, null, true)));
			// The client object is wrapped as ObjectData and persisted with an
			// ObjectContentDescriptor, the same descriptor retrieveUserObject reads with. Only
			// OperationException is caught; any other exception propagates to the caller.
			execute(new PersistOperation(container, new ObjectContentDescriptor(), new ObjectData(userObject), true));
			return true;
		}
		catch (OperationException oe)
		{
			LogCenter.exception(this, oe);
		}
		return false;
	}

	@Override
	public SerializableUserObject retrieveUserObject(String relativePath, String name)
	{
		try
		{
			final User user = getUserFromRequest();
			// With no logged-in user the result is null, the same value returned when retrieval
			// fails.
			if (user == null)
				return null;

			final Application application = getApplication();
			final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
					.getServiceManager().getService(DDSServiceType.USER);
			final Store store = application.getMainStore();
			final Location location = userManager.getHome(user.getId()).getDescendantLocation(relativePath);
			// The container is taken from the application's main store at the path built from the
			// user's home and relativePath.
			final Container container = store.getContainer(location, name);

			// The retrieved data's content is cast to SerializableUserObject; the object stored by
			// storeUserObject under the same path and name comes back this way.
			ObjectData userObjectData = (ObjectData) execute(new RetrieveOperation(container, new ObjectContentDescriptor()));
			return (SerializableUserObject) userObjectData.content();

		}
		catch (OperationException oe)
		{
			LogCenter.exception(this, oe);
		}
		return null;
	}

	@Override
	public boolean existsUser(String id)
	{
		final Application application = DDS.getApplication();
		final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
				.getServiceManager().getService(DDSServiceType.USER);
		// Short-circuit evaluation makes a missing USER service read as "user does not exist"
		// instead of throwing.
		return userManager != null && userManager.getUser(id) != null;
	}

	@Override
	public boolean createUser(String id, String password)
	{
		final Application application = DDS.getApplication();
		final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
				.getServiceManager().getService(DDSServiceType.USER);
		// A non-null result from createUser counts as success; any DDSException is logged and
		// reported as false.
		try
		{
			// FIXME : encrypt password here or is it already done on client side?
			return userManager.createUser(new UserConfiguration(id, StringUtils.encrypt(password))) != null;
		}
		catch (DDSException de)
		{
			LogCenter.exception(this, de);
		}
		return false;
	}

	@Override
	public boolean deleteUser(String id)
	{
		final UserToken userToken = getUserTokenFromRequest();
		// Only the logged-in user may delete an account, and only their own. Without a token, or
		// when the token's user id differs from id, nothing is deleted.
		if (userToken == null || !userToken.getUserId().equals(id))
			return false;
		final Application application = DDS.getApplication();
		final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
				.getServiceManager().getService(DDSServiceType.USER);
		try
		{
			// The user object is looked up by id and handed to deleteUser; success is reported
			// unless a DDSException is raised.
			userManager.deleteUser(userManager.getUser(id));
			return true;
		}
		catch (DDSException de)
		{
			LogCenter.exception(this, de);
		}
		return false;
	}

	@Override
	public boolean isConfigured()
	{
		final Application application = DDS.getApplication();
		final com.emc.documentum.xml.dds.user.UserService userManager = (com.emc.documentum.xml.dds.user.UserService) application
				.getServiceManager().getService(DDSServiceType.USER);
		// "Configured" means only that the service manager supplies a USER service.
		if (userManager == null)
			return false;
		return true;
	}
}
