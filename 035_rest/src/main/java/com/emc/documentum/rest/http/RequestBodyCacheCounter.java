package com.emc.documentum.rest.http;

import java.util.concurrent.Semaphore;

/**
 * Limits how many request bodies of one batch may be held in memory at the same time.
 */
public final class RequestBodyCacheCounter {
    private final Semaphore permits;

    public RequestBodyCacheCounter(int max) {
        this.permits = new Semaphore(max);
    }

    public boolean tryAcquire() {
        return permits.tryAcquire();
    }

    public void release() {
        permits.release();
    }
}
