/*
 * Declares a package-private class with no fields or methods.
 */
package com.huawei.remote.client.view;

class EmptyPlaceholder {
}
