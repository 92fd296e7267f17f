package com.huawei.stb.cloud.ProductAdapter;

/**
 * Cloud products the service can log in to. The id, value and type of a product are one number:
 * it is stored as Account.PRODUCTTYPE and Product.PRODUCTID and passed by callers as the product
 * code (1001 is HiCloud). The name is used in media table names.
 */
public enum ProductType
{
    HICLOUD(1001),
    TIANYI(1002),
    QQ(1003);

    private final int code;

    private ProductType(int code) {
        this.code = code;
    }

    public int getId() {
        return code;
    }

    public int getValue() {
        return code;
    }

    public int getType() {
        return code;
    }

    /** The product with this code, or null when no product has it. */
    public static ProductType fromCode(int code) {
        for (ProductType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    public static ProductType fromValue(int value) {
        return fromCode(value);
    }

    public static ProductType fromId(int id) {
        return fromCode(id);
    }
}
