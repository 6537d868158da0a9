/*
 * Plays a short audio clip for a key, using a source that AudioService finds (a bundled asset
 * descriptor or a cached file) and a single shared MediaPlayer. Each play request tears down the
 * current player and builds a new one with error, completion and prepared listeners. It then sets
 * the data source and starts asynchronous preparation, and playback begins in the prepared
 * callback. The audioPlayer and audioLoaded fields are shared between the caller and those
 * callbacks. The completion callback releases the player and clears the field, so the next request
 * starts from nothing.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class AudioHelper {
       public MediaPlayer audioPlayer = null;
        public boolean audioLoaded = false;
         public AudioHelper(){
         }
    public static AudioHelper instance;

    /**
     * Creates the shared helper lazily on the first call and returns that same object on every
     * later call.
     */
    public static AudioHelper instance(){
        if(instance == null){
            instance = new AudioHelper();
        }
        return instance;
    }


      /**
       * Accepts an AssetFileDescriptor or a File. For any other object, audioLoaded stays false,
       * so the new player is left unconfigured and nothing plays.
       */
      private void playAudio(Object audio){
        SubwayLog.i("AudioHelper: before init audio player");
        // Reset first so that a failed source setup below leaves the flag false and prepareAsync
        // is skipped.
        this.audioLoaded = false;
        // A player held from an earlier request is stopped and released first because MediaPlayer
        // holds native resources; only one player is kept at a time.
        if(this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        if(this.audioPlayer == null) {
            this.audioPlayer = new MediaPlayer();
            this.audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    SubwayLog.e("MediaPlayer.onError %s, %d, %d", mp.toString(), what, extra);
                    audioLoaded = false;
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // releases this player and clears the field.
                    return false;
                }
            });
            this.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the finished player and nulls the shared field, so
                    // stopMediaBatchProcessing and the next playAudio call never touch a released
                    // object.
                    mp.stop();
                    mp.release();
                    audioPlayer = null;
                    audioLoaded = false;
            }
        });
            this.audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    SubwayLog.i("Audio player prepared. Playing sound.");

                    // Playback has to wait for this callback because prepareAsync returns before
                    // the player is ready.
                    mp.start();
                }
            });

         if(audio instanceof AssetFileDescriptor){
                AssetFileDescriptor afd = (AssetFileDescriptor) audio;
                try {
                    // The offset and length are passed because an asset descriptor can point into
                    // a region of a larger packaged file rather than at a file of its own.
                    this.audioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor is closed once setting the data source is done, whether it worked or not.
                    audioLoaded = true;
                } catch (IllegalArgumentException e) {
                    SubwayLog.e("Error in calling playAudio: IllegalArgumentException");
                } catch (IllegalStateException e) {
                    SubwayLog.e("Error in calling playAudio: IllegalStateException");
                } catch (IOException e) {
                    SubwayLog.e("Error in calling playAudio: IOException");
                } finally {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        SubwayLog.e("Error in calling playAudio: IOException");
                    }
                }
            }
            else if(audio instanceof File){
                try {
                    File file = (File) audio;
                    SubwayLog.i("Trying cached file: %s", file.getAbsolutePath());
                    this.audioPlayer.setDataSource(file.getAbsolutePath());
                    audioLoaded = true;
                } catch (IllegalArgumentException e) {
                    SubwayLog.e("Error in calling playAudio with FileInputStream: IllegalArgumentException");
                } catch (IllegalStateException e) {
                    SubwayLog.e("Error in calling playAudio with FileInputStream: IllegalStateException");
                } catch (IOException e) {
                    SubwayLog.e("Error in calling playAudio with FileInputStream: IOException");
                }
            }
            // Preparation runs only when a data source was set; otherwise the new idle player
            // stays in the field until the next call or stop releases it.
            if (audioLoaded) {
                this.audioPlayer.prepareAsync();
            }
        }
    }
    /**
     * Returns true when assets or cache hold the key and playback was requested, and false
     * otherwise. True does not mean the clip played, since later errors only reach the log.
     */
    public boolean playNextAudioResourceNameForKey( Context context, String key){
        Object audio = AudioService.instance().localAudioFile(context, key);
         if(audio != null){
                playAudio(audio);
            return true;
         }
         return false;
    }

    /**
     * Stops and releases the current player, and does nothing when none exists.
     */
    public void stopMediaBatchProcessing(){
        if(this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
    }
}
