/*
 * Reads packaged assets and writes, copies and renames files under the app's external cache
 * directory. writeTempFile and renameTempFile share an "SVTemp" subfolder that
 * temporaryPathWithCleanup creates and can empty, so a temp file is wiped by the next
 * writeTempFile call. Most failures are logged and a path, null or partial text is still returned.
 * The exception is writeToFile, which throws when its target cannot be opened.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

public class BundleHelper {


    /**
     * Checks the asset root listing first, so a missing name gives null rather than an exception.
     * Only top-level names match, so a nested path such as "a/b.mp3" returns null.
     */
    public static AssetFileDescriptor openResource(Context context, String resource){
        AssetManager assets = context.getAssets();
        AssetFileDescriptor afd = null;
        try{
            if(Arrays.asList(assets.list("")).contains(resource)){
                afd = assets.openFd(resource);
            }
        } catch (IOException e) {
            SubwayLog.e("Error in calling BundleHelper.openResource IOException with args: %s", resource);
        }
        return afd;
    }

    /**
     * Reads in 10240-byte chunks and decodes with the platform default charset. On an I/O error it
     * returns the text read so far, or an empty string.
     */
    public static String openResourceAsString(Context context, String resource){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream input = context.getResources().getAssets().open(resource);
            try {
                byte[] buffer = new byte[10240];
                int l;
                while ((l = input.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, l);
                    out.flush();
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            SubwayLog.e("Unable to openResourceAsString: IOException");
        }
        return out.toString();
    }


    /**
     * With cleanup true, it deletes the files directly inside the folder; File.delete fails on a
     * non-empty subfolder, so such subfolders remain.
     */
    public static File temporaryPathWithCleanup(Context context, boolean cleanup){
        final File folder = new File(context.getExternalCacheDir(), "SVTemp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if(cleanup && folder.isDirectory()){
            for(File f : folder.listFiles()){
                f.delete();
            }
        }
        return folder;
    }

    public static String writeExternalFile(Context context, String data, String fileName){
        File targetFile = new File(context.getExternalCacheDir(), fileName);
        return writeToFile(targetFile, data);
    }

    /**
     * Empties the temp folder before writing, so only the newest temp file survives; for example,
     * id "42" with suffix ".json" yields SVTemp/42.json.
     */
    public static String writeTempFile(Context context, String data, String id, String suffix){
        File folder = temporaryPathWithCleanup(context, true);
        File targetFile = new File(folder.getAbsolutePath() + "/" + id + suffix);
        return writeToFile(targetFile, data);
    }

    /**
     * Copies in 1024-byte chunks and returns the destination path whether or not the copy
     * succeeded, so the result alone does not show success.
     */
    public static String copyFile(File src, File dst){
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch ( FileNotFoundException e){
            SubwayLog.e("Unable to copy stream forfile FileNotFoundException %s", e);
        } catch (IOException e) {
            SubwayLog.e("Unable to copy stream forfile IOException %s", e);
        }
        return dst.getAbsolutePath();
    }

    /**
     * Copies rather than moves, so the original stays in SVTemp; cleanup is off so other temp
     * files survive.
     */
    public static String renameTempFile(Context context, String fileName, String toFileName ){
        File folder = temporaryPathWithCleanup(context, false);
        File from = new File(folder.getAbsolutePath() + "/" + fileName);
        File to = new File(folder.getAbsolutePath() + "/" + toFileName);
        return copyFile(from, to);
    }

    /**
     * Writes the text as UTF-8 and overwrites any existing file. A target that cannot be opened
     * raises AssertionError, while a failed write is only logged and the path is still returned.
     */
    public static String writeToFile( File targetFile, String data ){
        OutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            out.write(data.getBytes(Charset.forName("UTF-8")));
        } catch (FileNotFoundException e){
            throw new AssertionError(String.format("Unable to open file for write: %s", targetFile.toString()));
        } catch (IOException e) {
            SubwayLog.e("Unable to write to file %s", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SubwayLog.e("Unable to close stream forfile IOException %s", e);
                }
            }
        }
        return targetFile.getAbsolutePath();
    }
}
