package com.huawei.common.library.lifecycle;

/**
 * Adds nothing to StatusProvider; implementers expose only its three status queries.
 */
public interface ConnectionAware extends StatusProvider {
}
