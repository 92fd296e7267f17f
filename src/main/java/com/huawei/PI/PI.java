package com.huawei.PI;

/**
 * Every method here is native; the library that implements them (libPI) is loaded when the class
 * is first used. JNI matches each one by package, class and method
 * name, so renaming or moving any of them breaks that match.
 */
public class PI {
    static {
        System.loadLibrary("PI");
    }

    public static native void Sharpen(Object input, Object output, int w, int h);
	public static native void Gray(Object input, Object output, int w, int h);
	public static native void Flip(Object input, Object output, int w, int h);
	public static native void Mirror(Object input, Object output, int w, int h);
	public static native void Clip(Object input, int x, int y, Object output, int w, int h, int len, int comp);
	public static native void ChangeR(Object input, Object output, int w, int h, int value);
	public static native void ChangeG(Object input, Object output, int w, int h, int value);
	public static native void ChangeB(Object input, Object output, int w, int h, int value);
	public static native void ChangeRGB(Object input, Object output, int w, int h, int r, int g, int b);
	public static native void ChangeBright(Object input, Object output, int w, int h, int value);
	public static native void ChangeContrast(Object input, Object output, int w, int h, int value);
	public static native void ChangeSaturation(Object input, Object output, int w, int h, int value);
	public static native void Rotate(Object input, int w, int h, Object output, int w1, int h1, int degree);
	public static native void Blend(Object input1, Object input2, int w, int h, Object output, int w1, int h1);
	public static native void Scale(Object input, int w, int h, Object output, int w1, int h1);
}
