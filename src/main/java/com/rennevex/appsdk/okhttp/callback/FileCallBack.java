/*
 * Streams a response body into a file on okhttp's thread and returns that File as the parsed
 * result. onError and onResponse are left for the subclass.
 */
package com.rennevex.appsdk.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Saves the body as destFileDir/destFileName (creating the folder) and answers the file.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws, and RequestCall sends that exception to onError.
        dir.mkdirs();
        File file = new File(dir, destFileName);
        // try-with-resources closes both streams even when a read or write throws. An existing
        // file with this name is overwritten.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the len
            // bytes actually read each time.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return file;
    }
}
