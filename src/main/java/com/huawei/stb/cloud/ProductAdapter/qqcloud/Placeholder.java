/*
 * Declares an empty class with no fields or methods, visible only within this package.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

class Placeholder {
}
