package com.lorrenia.quasato.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {
	
	/**
	 * Copies path/strFileName, decoding it, to a name with every ".data" removed, e.g. "a.data"
	 * becomes "a". The new name is returned only when the copy succeeded; otherwise null is
	 * returned.
	 */
	public static String copyWithoutDataSuffix(String path, String strFileName) {
        AppMethodBeat.i(78736);
        File srcfile = new File(path + File.separator + strFileName);
        String filenameOut = strFileName.replace(".data", "");
        File destfile = new File(path + File.separator + filenameOut);
        boolean copied = copyFile(srcfile, destfile);
        AppMethodBeat.o(78736);
        return copied ? filenameOut : null;
    }

    /**
     * Returns true only when the whole source was read to end of stream. Any IOException is
     * printed and gives false, and both streams are closed either way.
     */
    private static boolean copyFile(File src, File dest) {
        AppMethodBeat.i(78742);
        BufferedInputStream bis = null;
        FileOutputStream fos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(src));
            fos = new FileOutputStream(dest);
            int n;
            byte[] buf = new byte[2048];
            int totalBytesRead = 0;
            // The offset passed to xorDecode is the chunk's position in the whole file, not in
            // buf. It runs 0, 2048, 4096… while reads come back full.
            while (-1 != (n = bis.read(buf, 0, buf.length))) {
            	// decode each chunk in place, using its offset within the whole file
            	XorDecoder.xorDecode(buf, totalBytesRead, n);
            	totalBytesRead += n;
            	fos.write(buf, 0, n);
            }

            return true;

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (null != bis) {
                    bis.close();
                }

                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(78742);
        }

        return false;
    }
}
