/*
 * Gives requests access to the shared HttpRequestManager for queueing and cache lookup.
 */
package com.almezo.network;

public interface RequestManagerProvider {

    HttpRequestManager getRequestManager();
}
