/*
 * Collects text lines in an in-memory buffer and writes the whole buffer to a file on demand. Most
 * logging methods format their arguments with String.format, add an ERROR or WARNING prefix where
 * their name says so, and pass the line to appendLine, which also echoes it to SubwayLog.
 * logBreadcrumb sends its line to Diagnostics instead. A log gets a path, is filled, and then
 * close writes a final line, saves the file and forgets the path.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;

import com.bridabex.inventoryapp.services.Diagnostics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Log {
    /**
     * Holds every line written so far and is never cleared, so each save writes everything from
     * the start.
     */
    public java.lang.StringBuilder output = new java.lang.StringBuilder();
    public int logFlags;
    public String filePath;

    public Log() {}

    public Log( Context context, String filename ) {
        this();

        File file = new File(context.getCacheDir(), filename);
        initWithPath(context, file.getAbsolutePath());
    }

    private Log initWithPath(Context context, String filePath) {
        // A null path falls back to loadLog.txt in the cache directory, and the first buffered
        // line records the start time.
        this.filePath = (filePath == null)?documentFilePathWithName(context,"loadLog.txt"):filePath;
        this.log("Log started at %s", nowString());
        return this;
    }

    public static Log newWithPath( Context context, String filePath ) {
        return new Log().initWithPath(context, filePath );
    }

    private String documentFilePathWithName( Context context, String name ) {
        File file = new File(context.getCacheDir(), name);
        return file.getAbsolutePath();
    }

    public void saveLog() {
        Utilities.Assert( filePath != null, "file Path should be a valid path in order to save log" );
        writeToFile(filePath, output);
    }

    private void writeToFile( String filePath, java.lang.StringBuilder output ) {
        File file = new File(filePath);

        try {
            // FileWriter without append truncates, so each save replaces the file content with the
            // current buffer.
            try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(output.toString());
            }
        } catch (FileNotFoundException e) {
            SubwayLog.e("Unable to write Log file with path=%s, FileNotFoundException", filePath);
        } catch (IOException e) {
            SubwayLog.e("Unable to write Log file with path=%s, IOException", filePath);
        }
    }

    public void log(String fmt, Object... args) {
        String aux = String.format(fmt, args);
        appendLine(aux);
    }

    public void info(String fmt, Object... args) {
        String aux = String.format(fmt, args);
        appendLine(aux);
    }

    public void logError(String fmt, Object... args ) {
        // The prefix is added before formatting and so becomes part of the format string. error,
        // by contrast, does no formatting, so a "%" in its text stays literal.
        String errorFmt = "ERROR: "+fmt;
        String aux = String.format(errorFmt, args);
        appendLine(aux);
    }

    public void logWarning(String fmt, Object... args ) {
        String errorFmt = "WARNING: "+fmt;
        String aux = String.format(errorFmt, args);
        appendLine(aux);
    }

    public void error(String error) {
        String tag = "ERROR: ";
        appendLine( tag + error );
    }

    public void warning(String fmt, Object... args ) {
        String aux = String.format(fmt, args);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("WARNING: ").append(aux);
        appendLine(sb.toString());
    }

    public void errorDescription(Error error) {
        String aux = error.description;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("ERROR: ").append(aux);
        appendLine(sb.toString());
    }

    public void appendFormat(String fmt,  Object... args ) {
        final String cutString = "\n";
        // One trailing newline is cut because appendLine adds its own, so "done\n" yields a single
        // line with no blank line after it.
        if( fmt.endsWith(cutString) ) fmt = fmt.substring(0, fmt.length()-cutString.length());
        String aux = String.format(fmt, args);
        appendLine(aux);
    }

    private void appendLine( String input ) {
        output.append(input);
        // Print lines
        SubwayLog.v("%s",input);
        try {
            output.append("\n");
        }catch (Exception ignore ) {
        }
    }

    public void logBreadcrumb(Context context, String fmt, Object... args ) {
        String aux = String.format(fmt, args);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(aux);
        // Breadcrumb lines go to Diagnostics and to the buffer, but they are not echoed to
        // SubwayLog.
        Diagnostics.leaveBreadcrumb("%s", aux);
        appendLineNoTraceLog(sb.toString());
    }

    private void appendLineNoTraceLog( String input ) {
        output.append(input);
        output.append("\n");
    }

    public void close( Context context ) {
        // Sets a path if none exists, so a log built without one can still be saved.
        if( filePath == null ) filePath = documentFilePathWithName(context,"loadLog.txt");
        SubwayLog.i("Saving Log at %s",nowString() );
        this.log("Log completed at %s", nowString());
        saveLog();
        // Resetting the path means this instance needs a path again before it can be saved again.
        filePath = null;
    }

    public String nowString() {
        return( new Date().toString() );
    }
}
