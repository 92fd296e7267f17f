package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Holder whose $-named companion classes carry per-thread reset, retry and completion-time
 * settings.
 */
public final class ThreadConfig {
}
