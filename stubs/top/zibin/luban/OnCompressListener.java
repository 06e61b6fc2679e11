/*
 * Stand-in for Luban's top.zibin.luban.OnCompressListener (top.zibin:Luban is served by no Maven
 * registry here). Same three callbacks as the library.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
