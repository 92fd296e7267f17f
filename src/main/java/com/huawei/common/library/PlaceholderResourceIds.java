/*
 * Empty final class with no fields or methods.
 */
package com.huawei.common.library;

final public class PlaceholderResourceIds {
}
