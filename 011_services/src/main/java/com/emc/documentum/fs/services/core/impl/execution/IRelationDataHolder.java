package com.emc.documentum.fs.services.core.impl.execution;

/**
 * This is a tag interface
 *
 */
interface IRelationDataHolder
{

}
