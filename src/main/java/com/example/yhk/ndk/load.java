/*
 * Declares JNI entry points backed by the native library "ys"; all ten methods are native, so Java
 * callers only pass int arrays and lengths across and get back primitives or arrays.
 */
package com.example.yhk.ndk;

public class load {
    static{
        // Runs once, when the class is initialized, so the library is linked before any native
        // method is called; if it is missing, initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("ys");
    }
    public native int Initialize(int iGain);
    public native int[] Filter(int[] intRawdata, int filterTemp);
    public native double[] HrvTime(int[] tahaMXH, int lengtha);
    public native double[] HrvFrequence(int[] tahaMXH, int lengtha);
    public native int[] Sleep(int[] intPPGAmplitude, int length);
    public native int Processing(int[] intIR,int irgradient,int length,int bufferLength);
    public native int[] IAPPGetBPM();
    public native double IAPPHrvSdnn(int[]m_preAIapIBibeatTime,int m_poAstIAIindex,int bufferLength);
    public native int IAPPBMP();
    public native int IAPPComplete();
}
