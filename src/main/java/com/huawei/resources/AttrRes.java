/*
 * A final class with no members, so it supplies no constants.
 */
package com.huawei.resources;

public final class AttrRes {
}
