package com.huawei.stb.cloud.ProductAdapter;

/**
 * @ClassName: ProductMarker
 * @Description: ProductMarker interface
 */
public interface ProductMarker {
}
