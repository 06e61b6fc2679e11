/*
 * Holds the model binary path and a path type integer for the face engine; setters return the same
 * object so calls can be chained, and copyFrom lets one holder take another's values.
 */
package com.lorrenia.stvideosdk.core.face_detect;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FDEngineParam {
    private String binaryPath;
    private int pathType;

    public static FDEngineParam create() {
        AppMethodBeat.i(97609);
        FDEngineParam engineParam = new FDEngineParam();
        AppMethodBeat.o(97609);
        return engineParam;
    }

    /**
     * Copies both fields from other; a null argument throws NullPointerException.
     */
    public void copyFrom(FDEngineParam other) {
        AppMethodBeat.i(97618);
        pathType = other.getPathType();
        binaryPath = other.getBinaryPath();
        AppMethodBeat.o(97618);
    }

    public String getBinaryPath() {
        return binaryPath;
    }

    public int getPathType() {
        return pathType;
    }

    public FDEngineParam setBinaryPath(String binaryPath) {
        this.binaryPath = binaryPath;
        return this;
    }

    public FDEngineParam setPathType(int pathType) {
        this.pathType = pathType;
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(97621);
        // Produces a multi-line string with each field on its own line.
        String obj = "FDEngineParam{\n" + "binaryPath = '" + this.binaryPath + "', \n" + "pathType = " + this.pathType + "\n" + '}';
        AppMethodBeat.o(97621);
        return obj;
    }
}
