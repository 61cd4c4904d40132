/*
 * Pulls typed objects from an iterator, runs each past optional callbacks, adds the ones they
 * accept to a shared results object, and then records whether more data remains. process drives
 * the loop. processObject and fireProcessObjectEvent decide for each object whether to keep it and
 * whether to stop. The stop flag is state shared between them, and any callback can set it.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.utils.QIterator;

import java.util.ArrayList;
import java.util.List;

public class CacheStrategyImpl implements ICacheStrategy {


    IDfQueryResults result;

    QIterator<IDfTypedObject> data;
    List<ICallback> callbacks;
    boolean stopProcess = false;

    public CacheStrategyImpl(QIterator<IDfTypedObject> data, IDfQueryResults result) {
        this.result = result;
        this.data = data;
    }

    protected QIterator<IDfTypedObject> getData() throws DfException {
        return data;
    }

    public void setData(QIterator<IDfTypedObject> data) {
        this.data = data;
    }

    public void process() throws DfException, CacheException {
        QIterator<IDfTypedObject> collection = getData();
        // The loop has no body. It ends when the iterator runs out or processObject returns false,
        // and the object that raised the stop is still kept if the callbacks accepted it.
        try {
            while (collection.hasNext() && processObject(collection.next())) ;
        } catch (RuntimeException e) {
            // A CacheException thrown where checked exceptions cannot be declared, such as inside
            // ICallback.processObject, arrives wrapped in a RuntimeException; this unwraps it so
            // callers see the checked type.
            if (e.getCause() instanceof CacheException) {
                throw (CacheException) e.getCause();
            }
            throw e;
        } finally {
            // This runs even after a failure. If a callback stopped early, hasNext is still true,
            // so stopping after 10 of 25 rows reports that more elements remain.
            getResult().setHasMoreElements(collection.hasMoreResults() || collection.hasNext());
        }
    }

    protected boolean processObject(IDfTypedObject typedObject) throws CacheException {

        if (fireProcessObjectEvent(typedObject)) {
            getResult().getListResult().add(typedObject);
        }
        return !stopProcess;
    }

    protected boolean fireProcessObjectEvent(IDfTypedObject typedObject) {
        if (callbacks == null)
            return true;

        // Every callback sees the object even after an earlier one rejects it, and the object is
        // kept only if all of them accept it. Nothing in this class resets stopProcess once it is
        // set.
        boolean retval = true;
        for (ICallback callback : callbacks) {
            if (!callback.processObject(typedObject)) {
                retval = false;
            }
            if (callback.needToStopProcess()) {
                stopProcess = true;
            }
        }

        return retval;

    }

    public IDfQueryResults getResult() {
        return result;
    }

    public CacheStrategyType getCacheStrategyType() {
        return null;
    }

    public void setResult(IDfQueryResults result) {
        this.result = result;
    }

    public List<ICallback> getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(List<ICallback> callbacks) {
        this.callbacks = callbacks;
    }

    public void addCallback(ICallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<ICallback>();
        }
        getCallbacks().add(callback);
    }


    public static interface ICallback {
        boolean processObject(IDfTypedObject typedObject);

        boolean needToStopProcess();
    }
}
