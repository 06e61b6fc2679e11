package com.lorrenia.stvideosdk.core.model;

/**
 * A message to or from the render thread. what says what it is; arg1, arg2 and obj carry its
 * values. arg and data start as arg1 and obj; a handler may set arg to the texture it produced.
 */
public class RenderMessage {
    public final int what;
    /** The same as what. */
    public final int type;
    public final int arg1;
    public final int arg2;
    public final Object obj;
    public int arg;
    public final Object data;

    public RenderMessage(int what) {
        this(what, 0, 0, null);
    }

    public RenderMessage(int what, int arg1) {
        this(what, arg1, 0, null);
    }

    public RenderMessage(int what, Object obj) {
        this(what, 0, 0, obj);
    }

    public RenderMessage(int what, int arg1, Object obj) {
        this(what, arg1, 0, obj);
    }

    public RenderMessage(int what, int arg1, int arg2, Object obj) {
        this.what = what;
        this.type = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
        this.arg = arg1;
        this.data = obj;
    }

    @Override
    public String toString() {
        return "RenderMessage{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + "}";
    }
}
