package com.huawei.stb.cloud.ProductAdapter;

/**
 * @ClassName: ProductTag
 * @Description: ProductTag interface
 */
public interface ProductTag {
}
