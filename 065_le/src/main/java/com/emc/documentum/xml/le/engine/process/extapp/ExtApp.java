package com.emc.documentum.xml.le.engine.process.extapp;

/**
 * An Extrenal application entity.
 * 
 * Instances of ExtApp are a link to an external application that can be
 * invoked via an ExtAppInterface and ExtAppInvocation. ExtApp,
 * ExtAppInterface and ExtAppInvocation are used so that the process
 * execution engine can be used in different environements, like a command
 * line, a JAVA application or via JNDI. Each environement can globally
 * define its applications, interfaces and implemetations in its own
 * specific manner. The syntax used in the presentation layer to address
 * the applications, interfaces or implementations, like JNDI names, is
 * NOT part of the process definition and may vary according to each
 * environment.
 * 
 * This design allows an ExtApp to have either a JAVA-like address
 * (classname), a JNDI address (jndiname) or even an executable command or
 * physical pointer. All this information is contained in notationPublicId
 * and notationSystemId. publicId must correspond to a URI identifying the
 * notation and systemId is a specific "name" read by that technology.
 * 
 * @stereotype entity
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation
 */
public interface ExtApp
{
    /**
     * Return the public id of this external application. This public id of
     * this external application. This public id serves as an identifier for
     * the applications being used in a process. It is the responsibility of
     * the engine caller to assign a unique public Id to each external
     * application so that the engine can associate the correct implementation
     * to it. This public Id is also used to upgrade external applications
     * by changing the external application notation public Id and its name,
     * while keeping the public Id so interfaces and invocations referencing
     * this external application are unaffected by this update.
     * 
     * For example, an application named sendFax may be upgraded to
     * sendFax2 by changing the system Id referenced by this application.
     * Since its public Id is unchanged, the processes using this updated
     * application remain valid.
     */
    String getPublicId();

    /**
     * Returns the system id.
     */
    String getSystemId();

    /**
     * Return the notation public id of this external application. The
     * value returned is a URI identifying the meaning of getSystemId().
     * it may be any unique string, for example one identifying a JAVA class
     * or a JNDI name.
     * 
     * @return The public id of the notation used by this entity.
     */
    String getNotationPublicId();

    /**
     * Return the notation system id of this external application.
     *
     * @return The system id of the notation used by this external application.
     */
    String getNotationSystemId();

}
