package com.huawei.stb.cloud.Account;

/**
 * How an account signs in: manually (0, the column default) or automatically with the stored
 * password (1, the type the provider seeds).
 */
public enum LoginType
{
    LOGINTYPE_MANUAL(0),
    LOGINTYPE_AUTO(1);

    private final int value;

    private LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }

    /** The login type with this value, or null when none has it. */
    public static LoginType fromValue(int value) {
        for (LoginType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public static LoginType fromCode(int code) {
        return fromValue(code);
    }
}
