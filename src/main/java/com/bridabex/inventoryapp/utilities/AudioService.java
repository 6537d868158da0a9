/*
 * Resolves an audio key to a playable source: first a bundled asset descriptor from BundleHelper,
 * then a file with the same name in the mediaCache folder, and otherwise null.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.File;

public class AudioService {

    /**
     * Folder searched for cached clips; while it is null, only bundled assets can be found.
     */
    public File mediaCache;
    public AudioService(){
    }

    public static AudioService instance;
    public static AudioService instance(){
        if (instance == null) instance = new AudioService();
        return instance;
    }

    /**
     * Matches on the exact file name and returns the first hit. It returns null when the folder is
     * unset, empty or cannot be listed, because listFiles returns null in that last case.
     */
    private File resourceFromCache( String resourceName){
        if(mediaCache != null) {
            File[] children = mediaCache.listFiles();
            if(children != null && children.length > 0){
                for(File f : children){
                    if(f.getName().equals(resourceName)){
                        return f;
                    }
                }
            }
        }
        return null;
    }

    // Looks in the bundled assets first, then in the media cache.
    public Object localAudioFile( Context context, String key){
        Object audio = null;
        SubwayLog.i("localAudioFile %s", key);
        AssetFileDescriptor afd = BundleHelper.openResource(context, key);
        if (afd != null) {
            audio = afd;
        } else {
            File cache = resourceFromCache(key);
            if (cache != null) {
                audio = cache;
            }
        }
        return  audio;
    }
}
