/*
 * Stand-in: the set-top box firmware's mount library (libmntmgr) behind
 * com.huawei.iptv.stb.dlna.data.datamgr.MountManager. nativegetmountsinfo returns the mount table
 * (/proc/mounts: "device mountpoint type options ..." lines); nativegetblkidtabinfo returns the block
 * devices of that table in blkid.tab form, one <device TYPE="..."> element a device, its text the device node.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *read_mounts(void)
{
    FILE *f = fopen("/proc/mounts", "r");
    size_t len = 0, cap = 4096;
    char *buf = malloc(cap);
    int c;
    if (buf == NULL) {
        return NULL;
    }
    if (f != NULL) {
        while ((c = fgetc(f)) != EOF) {
            if (len + 1 >= cap) {
                char *grown = realloc(buf, cap *= 2);
                if (grown == NULL) {
                    break;
                }
                buf = grown;
            }
            buf[len++] = (char) c;
        }
        fclose(f);
    }
    buf[len] = '\0';
    return buf;
}

JNIEXPORT jstring JNICALL
Java_com_huawei_iptv_stb_dlna_data_datamgr_MountManager_nativegetmountsinfo(JNIEnv *env, jclass cls)
{
    char *mounts = read_mounts();
    jstring result = (*env)->NewStringUTF(env, mounts != NULL ? mounts : "");
    free(mounts);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_huawei_iptv_stb_dlna_data_datamgr_MountManager_nativegetblkidtabinfo(JNIEnv *env, jclass cls)
{
    char *mounts = read_mounts();
    char *out, *line, *save = NULL;
    size_t cap, len = 0;
    jstring result;
    if (mounts == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    cap = strlen(mounts) * 2 + 64;
    out = malloc(cap);
    if (out == NULL) {
        free(mounts);
        return (*env)->NewStringUTF(env, "");
    }
    out[0] = '\0';
    for (line = strtok_r(mounts, "\n", &save); line != NULL; line = strtok_r(NULL, "\n", &save)) {
        char dev[256], dir[256], type[64];
        if (sscanf(line, "%255s %255s %63s", dev, dir, type) == 3 && strncmp(dev, "/dev/", 5) == 0) {
            len += snprintf(out + len, cap - len, "<device TYPE=\"%s\">%s</device>\n", type, dev);
        }
    }
    result = (*env)->NewStringUTF(env, out);
    free(out);
    free(mounts);
    return result;
}
