/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.multiscreen.adapter;

class EmptyHolder
{
}
