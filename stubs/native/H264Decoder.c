/*
 * Stand-in for libH264Decoder.so, the native H.264 decoder behind
 * com.huawei.iptv.vihome.reversemirror.H264Decoder (Init / DecodeFrameYUV / Deinit).
 * It does not decode H.264. It reads the Annex-B unit it is given (00 00 00 01 + NAL header +
 * payload) and, for picture slices (NAL types 1 and 5), writes a YUV 4:2:0 frame of the size set
 * by Init: the luma plane is a gradient shifted by the slice's first payload byte, chroma is
 * neutral grey (128). Parameter sets and other units produce no picture (0), as a decoder would.
 * Returns the number of bytes written, 0 for no picture, -1 when not initialised or on bad input.
 */
#include <jni.h>
#include <string.h>

static int frame_width = 0;
static int frame_height = 0;

JNIEXPORT jint JNICALL
Java_com_huawei_iptv_vihome_reversemirror_H264Decoder_Init(JNIEnv *env, jobject self, jint width, jint height) {
    (void) env;
    (void) self;
    if (width <= 0 || height <= 0) {
        return -1;
    }
    frame_width = width;
    frame_height = height;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_huawei_iptv_vihome_reversemirror_H264Decoder_Deinit(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    frame_width = 0;
    frame_height = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_huawei_iptv_vihome_reversemirror_H264Decoder_DecodeFrameYUV(JNIEnv *env, jobject self, jbyteArray input,
        jint length, jbyteArray dst_y, jbyteArray dst_u, jbyteArray dst_v) {
    (void) self;
    int w = frame_width, h = frame_height;
    if (w <= 0 || h <= 0 || input == NULL || dst_y == NULL || dst_u == NULL || dst_v == NULL) {
        return -1;
    }
    jsize in_len = (*env)->GetArrayLength(env, input);
    if (length < 0 || length > in_len) {
        return -1;
    }
    if (length < 6) {
        return 0;
    }
    jbyte head[6];
    (*env)->GetByteArrayRegion(env, input, 0, 6, head);
    if (head[0] != 0 || head[1] != 0 || head[2] != 0 || head[3] != 1) {
        return -1;
    }
    int nal_type = head[4] & 0x1f;
    if (nal_type != 1 && nal_type != 5) {
        return 0;
    }
    int chroma = ((w + 1) / 2) * h / 2;
    if ((*env)->GetArrayLength(env, dst_y) < w * h || (*env)->GetArrayLength(env, dst_u) < chroma
            || (*env)->GetArrayLength(env, dst_v) < chroma) {
        return -1;
    }
    unsigned char shift = (unsigned char) head[5];
    jbyte *y = (*env)->GetPrimitiveArrayCritical(env, dst_y, NULL);
    if (y == NULL) {
        return -1;
    }
    for (int row = 0; row < h; row++) {
        for (int col = 0; col < w; col++) {
            y[row * w + col] = (jbyte) (unsigned char) ((col * 255 / w + shift) & 0xff);
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, dst_y, y, 0);
    jbyte *u = (*env)->GetPrimitiveArrayCritical(env, dst_u, NULL);
    if (u != NULL) {
        memset(u, 128, chroma);
        (*env)->ReleasePrimitiveArrayCritical(env, dst_u, u, 0);
    }
    jbyte *v = (*env)->GetPrimitiveArrayCritical(env, dst_v, NULL);
    if (v != NULL) {
        memset(v, 128, chroma);
        (*env)->ReleasePrimitiveArrayCritical(env, dst_v, v, 0);
    }
    return w * h + 2 * chroma;
}
