/*
 * Returns a new Publisher on every call; nothing is cached or shared.
 */
package com.emc.documentum.fs.tools.registry;

import com.emc.documentum.fs.tools.registry.impl.Publisher;

public class PublisherFactory
{
	private PublisherFactory()
	{
	}

	public static IPublisher getPublisher()
	{
		return new Publisher();
	}
}
