package com.rennevex.appsdk.util;

import android.content.Context;

import java.io.File;

/**
 * Download folders: APKs in getFilePath(), ad videos in getVideoPath(), under the app's external
 * files folder (internal when there is none).
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File filePath;
    private File videoPath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Sets both folders under [parent/]name and creates them. */
    public void initDirs(String parent, String name, Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File root = new File(base, parent == null ? name : parent + File.separator + name);
        filePath = new File(root, "file");
        videoPath = new File(root, "video");
        filePath.mkdirs();
        videoPath.mkdirs();
    }

    public File getFilePath() {
        return filePath;
    }

    public File getVideoPath() {
        return videoPath;
    }
}
