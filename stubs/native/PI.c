/*
 * Stand-in for libPI, the native image-filter library behind com.huawei.PI.PI (not available).
 * Pixels are direct java.nio buffers of RGBA bytes (as Bitmap.copyPixelsToBuffer gives them for
 * ARGB_8888), w x h pixels, 4 bytes each. The single-picture filters and Blend write their result
 * into the FIRST buffer and read the second (the beautify views call them as (dst, src, ...));
 * Clip, Rotate and Scale read the first and write the second, as their parameter lists say.
 * Colour offsets, brightness, contrast and saturation take values in -255..255 (-100..100 for
 * contrast and saturation, in percent).
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <math.h>

typedef unsigned char u8;

static u8 *buf(JNIEnv *env, jobject b) {
    return b ? (u8 *) (*env)->GetDirectBufferAddress(env, b) : NULL;
}

static long cap(JNIEnv *env, jobject b) {
    return b ? (long) (*env)->GetDirectBufferCapacity(env, b) : 0;
}

static u8 clamp(int v) {
    return (u8) (v < 0 ? 0 : (v > 255 ? 255 : v));
}

/* both buffers hold at least w*h pixels */
static int fits(JNIEnv *env, jobject a, jobject b, int w, int h) {
    long need = (long) w * h * 4;
    return w > 0 && h > 0 && buf(env, a) && buf(env, b) && cap(env, a) >= need && cap(env, b) >= need;
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Gray(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    for (long i = 0; i < (long) w * h; i++) {
        u8 y = (u8) ((s[i * 4] * 299 + s[i * 4 + 1] * 587 + s[i * 4 + 2] * 114) / 1000);
        d[i * 4] = d[i * 4 + 1] = d[i * 4 + 2] = y;
        d[i * 4 + 3] = s[i * 4 + 3];
    }
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Sharpen(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            long p = ((long) y * w + x) * 4;
            for (int k = 0; k < 3; k++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    d[p + k] = s[p + k];
                } else {
                    int v = 5 * s[p + k] - s[p - 4 + k] - s[p + 4 + k] - s[p - (long) w * 4 + k] - s[p + (long) w * 4 + k];
                    d[p + k] = clamp(v);
                }
            }
            d[p + 3] = s[p + 3];
        }
    }
}

/* upside down */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Flip(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    for (int y = 0; y < h; y++) {
        memmove(d + (long) (h - 1 - y) * w * 4, s + (long) y * w * 4, (size_t) w * 4);
    }
}

/* left to right */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Mirror(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            memcpy(d + ((long) y * w + (w - 1 - x)) * 4, s + ((long) y * w + x) * 4, 4);
        }
    }
}

/* copies the len x len square at (x, y) of input (w x h) into output; comp is the bytes per pixel */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Clip(JNIEnv *env, jclass c, jobject in, jint x, jint y, jobject out,
        jint w, jint h, jint len, jint comp) {
    u8 *s = buf(env, in), *d = buf(env, out);
    if (!s || !d || comp <= 0 || len <= 0 || x < 0 || y < 0 || x + len > w || y + len > h) return;
    if (cap(env, in) < (long) w * h * comp || cap(env, out) < (long) len * len * comp) return;
    for (int r = 0; r < len; r++) {
        memcpy(d + (long) r * len * comp, s + ((long) (y + r) * w + x) * comp, (size_t) len * comp);
    }
}

static void offsets(JNIEnv *env, jobject dst, jobject src, int w, int h, int dr, int dg, int db) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    for (long i = 0; i < (long) w * h; i++) {
        d[i * 4] = clamp(s[i * 4] + dr);
        d[i * 4 + 1] = clamp(s[i * 4 + 1] + dg);
        d[i * 4 + 2] = clamp(s[i * 4 + 2] + db);
        d[i * 4 + 3] = s[i * 4 + 3];
    }
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeR(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    offsets(env, dst, src, w, h, v, 0, 0);
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeG(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    offsets(env, dst, src, w, h, 0, v, 0);
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeB(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    offsets(env, dst, src, w, h, 0, 0, v);
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeRGB(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h,
        jint r, jint g, jint b) {
    offsets(env, dst, src, w, h, r, g, b);
}

JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeBright(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    offsets(env, dst, src, w, h, v, v, v);
}

/* value in percent: 0 keeps the picture, -100 makes it flat grey, +100 doubles the contrast */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeContrast(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    int f = 100 + v;
    for (long i = 0; i < (long) w * h; i++) {
        for (int k = 0; k < 3; k++) d[i * 4 + k] = clamp(128 + (s[i * 4 + k] - 128) * f / 100);
        d[i * 4 + 3] = s[i * 4 + 3];
    }
}

/* value in percent: -100 grey, 0 unchanged, +100 twice as saturated */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_ChangeSaturation(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h, jint v) {
    if (!fits(env, dst, src, w, h)) return;
    u8 *d = buf(env, dst), *s = buf(env, src);
    int f = 100 + v;
    for (long i = 0; i < (long) w * h; i++) {
        int y = (s[i * 4] * 299 + s[i * 4 + 1] * 587 + s[i * 4 + 2] * 114) / 1000;
        for (int k = 0; k < 3; k++) d[i * 4 + k] = clamp(y + (s[i * 4 + k] - y) * f / 100);
        d[i * 4 + 3] = s[i * 4 + 3];
    }
}

/* rotates input (w x h) by degree (90, 180 or 270, clockwise) into output (w1 x h1) */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Rotate(JNIEnv *env, jclass c, jobject in, jint w, jint h, jobject out,
        jint w1, jint h1, jint degree) {
    u8 *s = buf(env, in), *d = buf(env, out);
    int deg = ((degree % 360) + 360) % 360;
    if (!s || !d || w <= 0 || h <= 0) return;
    if ((deg == 90 || deg == 270) ? (w1 != h || h1 != w) : (w1 != w || h1 != h)) return;
    if (cap(env, in) < (long) w * h * 4 || cap(env, out) < (long) w1 * h1 * 4) return;
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int nx, ny;
            if (deg == 90) { nx = h - 1 - y; ny = x; }
            else if (deg == 180) { nx = w - 1 - x; ny = h - 1 - y; }
            else if (deg == 270) { nx = y; ny = w - 1 - x; }
            else { nx = x; ny = y; }
            memcpy(d + ((long) ny * w1 + nx) * 4, s + ((long) y * w + x) * 4, 4);
        }
    }
}

/* dst = overlay (w1 x h1, stretched over the picture) laid over src (w x h) by the overlay's alpha */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Blend(JNIEnv *env, jclass c, jobject dst, jobject src, jint w, jint h,
        jobject overlay, jint w1, jint h1) {
    u8 *d = buf(env, dst), *s = buf(env, src), *o = buf(env, overlay);
    if (!fits(env, dst, src, w, h) || !o || w1 <= 0 || h1 <= 0 || cap(env, overlay) < (long) w1 * h1 * 4) return;
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            long p = ((long) y * w + x) * 4;
            long q = ((long) (y * (long) h1 / h) * w1 + (x * (long) w1 / w)) * 4;
            int a = o[q + 3];
            for (int k = 0; k < 3; k++) d[p + k] = (u8) ((o[q + k] * a + s[p + k] * (255 - a)) / 255);
            d[p + 3] = s[p + 3];
        }
    }
}

/* nearest-neighbour scale of input (w x h) into output (w1 x h1) */
JNIEXPORT void JNICALL Java_com_huawei_PI_PI_Scale(JNIEnv *env, jclass c, jobject in, jint w, jint h, jobject out,
        jint w1, jint h1) {
    u8 *s = buf(env, in), *d = buf(env, out);
    if (!s || !d || w <= 0 || h <= 0 || w1 <= 0 || h1 <= 0) return;
    if (cap(env, in) < (long) w * h * 4 || cap(env, out) < (long) w1 * h1 * 4) return;
    for (int y = 0; y < h1; y++) {
        for (int x = 0; x < w1; x++) {
            memcpy(d + ((long) y * w1 + x) * 4, s + ((long) (y * (long) h / h1) * w + (x * (long) w / w1)) * 4, 4);
        }
    }
}
