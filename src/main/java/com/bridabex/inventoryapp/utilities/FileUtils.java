package com.bridabex.inventoryapp.utilities;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * [FileUtils] is a utility class for performing File related operations.
 */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    /**
     * This is the method to check and validate the provided file path.
     */
    public static final boolean checkFilePathValidity(String path) {
        try {
            File file = new File(path);
            // The canonical and absolute forms differ when the path contains ".", ".." or a
            // symlink. For example, /data/app/../x resolves to /data/x and is rejected. A null
            // path throws and is reported as false.
            return file.getCanonicalPath().equals(file.getAbsolutePath());
        } catch (Exception e) {
            ZYLog.log("Error while validating file path. Cause: %s", e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * This is the method to get valid path after performing the storage path security checks.
     * If path is not valid it will throw an exception.
     */
    public static final String getValidPath(String path) throws IOException {
        try {
            File file = new File(path);
            if (file.getCanonicalPath().equals(file.getAbsolutePath())) {
                String canonicalPath = file.getCanonicalPath();
                Intrinsics.checkNotNullExpressionValue(canonicalPath, "file.canonicalPath");
                return canonicalPath;
            }
            throw new IOException("Passed path is invalid.");
        } catch (IOException e) {
            ZYLog.log("Error while validating file path. Cause: %s", e.getLocalizedMessage());
            throw new IOException("Error while validating file path.");
        }
    }
}
