/*
 * Empty package-private class with no fields or methods.
 */
package com.huawei.multiscreen.view;

class PlaceholderClass
{
}
