/*
 * Declares native calls for host lists, client info, push URL generation and stream creation.
 * createStream receives the JNIStream passed as its callback, and CreateStreamThread reads the
 * four result fields once the call returns.
 */
package sdk.stari.net;

public class JNIStream {

    /**
     * The host natives are declared with Object parameters, so the compiler does not check what is
     * passed to them.
     */
    public static class JNIHostInfo {
        String[] hostids;
        String[] hosturls;
        String uid;
        String token;
    }

    static native long register(Object hosts, byte [] key, byte [] cmd);
    static native boolean addStreamAccessHost(byte [] host);
    static native boolean removeStreamAccessHost(byte [] host);
    static native byte[] getStreamCreatePara();
    static native int setHosts(Object hosts);
    static native int getHosts(Object hosts);
    static native byte[] generatePushUrl(byte [] streamUrl, int proto);
    static native void setFlagsOption(byte[] uid, byte[] flags);

    static native void setClientInfo(
            byte[] version,
            byte[] appid,
            byte[] os,
            byte[] nt,
            byte[] sc,
            byte[] cver,
            byte[] agent,
            byte[] tk);

    native int createStream(byte [] ip, byte [] uid, boolean ktv, byte [] streamID, String[] hosturls, int audioSampleRate, Object callback);

    int result;
    String reason;
    String streamUrl;
    String pushUrl;
}
