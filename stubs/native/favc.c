/*
 * Stand-in for libfavc.so, the H.264 codec core the set-top-box mirror's decoder library links
 * against. The real library can't be had; this one only has to load so that
 * System.loadLibrary("favc") in com.huawei.iptv.vihome.reversemirror.H264Decoder succeeds.
 * It reports the JNI version it was built for.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
