package com.huawei.stb.cloud.ProductAdapter;

import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudProductAdapter;
import com.huawei.stb.cloud.ProductAdapter.qqcloud.QQCloudAdapter;
import com.huawei.stb.cloud.util.CloudLog;

import java.util.HashMap;

/**
 * @ClassName: ProductFactory
 * @Description: ProductFactory Abstract class
 */
public abstract class ProductFactory {
    
    /**
     * Get ProductCallback instance
     * @param type ProductType
     * @return ProductCallback instance
     */
    public static ProductCallback getProduct(ProductType type) {
        // first, initialize the products hashmap
        initProducts();

        // check if the specified product has initialized
        ProductCallback product = (ProductCallback) products.get(type);
        // A cached adapter is returned as is, so each type is built at most once per products map.
        if (null == product) {

            // if the specific product not exists,
            // then initialize the specific product now.
            switch (type) {
            case HICLOUD:
                // create Hicloud Product
                CloudLog.debugTag("ProductFactory", "Hicloud product first created !");
                // Stored before returning so later calls for the same type reuse this instance.
                product = new HiCloudProductAdapter();

                // add the product to the hashmap
                products.put(type, product);
                CloudLog.debugTag("ProductFactory", "HiCloud producted !");
                break;
            case QQ:
                // create QQCloud Product
                CloudLog.debugTag("ProductFactory", "QQ product first created !");
                product = new QQCloudAdapter();

                // add the product to the hashmap
                products.put(type, product);
                CloudLog.debugTag("ProductFactory", "QQ producted !");
                break;
            // TIANYI and any other type return null and are not cached, so callers must check the
            // result.
            case TIANYI:
                CloudLog.debugTag("ProductFactory", "TIANYI producted !");
                product = null;
                break;
            default:
                CloudLog.debugTag("ProductFactory", "default Product !");
                product = null;
                break;
            } // end switch
        }

        return product;
    }

    /**
     * Initialize products
     */
    public static void initProducts() {
        // Created lazily with no locking; the map is public and static, so outside code can also
        // replace or clear it.
        if (null == products) {
            // initialize products
            products = new HashMap();
            CloudLog.debugTag("ProductFactory", "Products initialized ! ");
        }
    }

    /**
     * Raw map from ProductType to ProductCallback; it stays null until initProducts runs.
     */
    public static HashMap products;

}
