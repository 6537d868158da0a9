/*
 * Settings screen for inactivity mode: it shows and changes an inactivity timeout, downloads a
 * video from a typed URL, and plays a video by URL. The timeout row opens a PopupAction over the
 * eight entries built by initTimeOutList, and the picked label is shown in timeoutValue. The
 * download button queues the file with the system DownloadManager into the public Downloads
 * folder, saves the URL to UserDefaultsHelper and starts VideoPlayerTimerHelper, while a progress
 * dialog stays up until the download-complete broadcast arrives. The play button opens
 * VideoPlayerActivity with the typed URL, saving it first, or with the saved one. The receiver is
 * registered in onCreate and unregistered in onDestroy, so these two calls must stay paired.
 */
package com.bridabex.inventoryapp.settings;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.popupaction.PopupActionItem;
import com.bridabex.inventoryapp.popupaction.popupaction.PopupAction;
import com.bridabex.inventoryapp.popupaction.popupaction.PopupActionType;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance handles clicks for all three controls. onClick tells them apart by comparing the
 * tapped view with each view found by id.
 */
public final class InactivityModeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Name guessed from the URL on the last download tap; null until the first such tap.
     */
    public String fileName;

    /**
     * Points to this activity; the popup listener passes it when saving the interval.
     */
    public InactivityModeActivity context;

    public final UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();

    /**
     * The timeout choices, filled once in onCreate. The same list object is handed to each new
     * PopupAction.
     */
    public ArrayList<PopupActionItem> list = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_inmode);
        context = this;
        initActionBar(context, (LinearLayout) findViewById(R.id.parentView));
        // Registered before any button can start a download, so the completion broadcast can hide
        // the progress dialog. onDestroy unregisters it.
        registerReceiver(this.onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ((RelativeLayout) findViewById(R.id.timeOutContainer)).setOnClickListener(this);
        ((TextView) findViewById(R.id.downloadCachVideo)).setOnClickListener(this);
        ((TextView) findViewById(R.id.playVideoNow)).setOnClickListener(this);
        // initTimeOutList must run only once, since each call appends eight more items to list.
        initValues();
        initTimeOutList();


    }


    /**
     * Maps the saved interval in milliseconds to the label the popup uses; for example, 120000
     * shows 2 minutes. Any value not in the switch, including 0, keeps the Off label.
     */
    private final void initValues() {
        int timeInterval = userDefaultsHelper.getInactivityTimeInterval();
        String timeOutText = "Off";
        switch (timeInterval) {
            case 30000:
                timeOutText = "30 seconds";
                break;
            case 60000:
                timeOutText = "1 minute";
                break;
            case 120000:
                timeOutText = "2 minutes";
                break;
            case 300000:
                timeOutText = "5 minutes";
                break;
            case 600000:
                timeOutText = "10 minutes";
                break;
            case 900000:
                timeOutText = "15 minutes";
                break;
            case 1800000:
                timeOutText = "30 minutes";
                break;
        }
        TextView textView = findViewById(R.id.timeoutValue);
        // Throws a NullPointerException carrying the given name if findViewById returned null.
        Intrinsics.checkNotNullExpressionValue(textView, "timeoutValue");
        textView.setText(timeOutText);
    }


    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Downloads that finish after this no longer
        // reach the receiver.
        unregisterReceiver(this.onDownloadComplete);
    }

    /**
     * The file is saved in the public Downloads folder as fileName plus .mp4, so a guessed name
     * clip.mp4 is stored as clip.mp4.mp4.
     */
    private void downloadVideo(String url, String fileName) {
        Uri varUri = Uri.parse(url);
        // DownloadManager.Request throws IllegalArgumentException for URIs that are not HTTP or
        // HTTPS. onClick catches that exception.
        DownloadManager.Request request = new DownloadManager.Request(varUri);
        request.setTitle("Data Download");
        request.setDescription(new StringBuilder().append("Downloading video: ").append(getTitle()).append(' ').toString());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".mp4");
        Object systemService = getSystemService(Context.DOWNLOAD_SERVICE);
        // If the download service is unavailable, nothing is queued and no exception is raised.
        if (systemService != null) {
            DownloadManager downloadManager = (DownloadManager) systemService;
            downloadManager.enqueue(request);

        }
    }



    /**
     * The URL is passed under the extra key videoLink.
     */
    private void startVideoActivity(String videoUrl) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("videoLink", videoUrl);
        startActivity(intent);
    }

    /**
     * The three branches are exclusive, and each one returns or ends after its action.
     */
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.timeOutContainer))) {
            RelativeLayout itemView = findViewById(R.id.timeOutContainer);
            Intrinsics.checkNotNullExpressionValue(itemView, "timeOutContainer");

            PopupAction.PopupActionListener listener = new PopupAction.PopupActionListener() {
                @Override
                public void onActionSelected(String item, Object data, int index) {
                    // Stores the index of the picked entry from the popup and shows that entry's
                    // label.
                    userDefaultsHelper.setInactivityTimeInterval(context, index);
                    TextView textView = findViewById(R.id.timeoutValue);
                    Intrinsics.checkNotNullExpressionValue(textView, "timeoutValue");
                    textView.setText(item);
                }
            };

            // The popup object is not kept; the listener above is the only path back from it.
            new PopupAction(this, itemView, PopupActionType.TITLESUB, list, listener);


            return;
        }
        if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.downloadCachVideo))) {
            EditText editText = findViewById(R.id.remoteUrlValue);
            Intrinsics.checkNotNullExpressionValue(editText, "remoteUrlValue");
            CharSequence url = editText.getText();
            // An empty URL field skips the download and only shows the no-file message.
            if (url == null || url.length() == 0) {
                TextView textView = findViewById(R.id.cachedFileValue);
                Intrinsics.checkNotNullExpressionValue(textView, "cachedFileValue");
                textView.setText(getString(R.string.no_file_saved));
                return;
            }

            // The dialog stays up until onDownloadComplete hides it, or until the catch below
            // hides it when the request is rejected.
            ProgressDialogManager.getInstance().show(getSupportFragmentManager(),"",getString(R.string.downloading_video));

            EditText editText2 = findViewById(R.id.remoteUrlValue);
            Intrinsics.checkNotNullExpressionValue(editText2, "remoteUrlValue");
            // guessFileName takes the name from the URL's last path segment; for example, a URL
            // ending in /a/clip.mp4 gives clip.mp4.
            String guessFileName = URLUtil.guessFileName(editText2.getText().toString(), null, null);
            Intrinsics.checkNotNullExpressionValue(guessFileName, "URLUtil.guessFileName(re\u2026t.toString(), null, null)");
            this.fileName = guessFileName;
            EditText editText3 = findViewById(R.id.remoteUrlValue);
            Intrinsics.checkNotNullExpressionValue(editText3, "remoteUrlValue");
            String remoteUrl = editText3.getText().toString();
            String name = this.fileName;
            if (name != null) {
                try {
                    downloadVideo(remoteUrl, name);
                } catch (IllegalArgumentException e) {
                    ProgressDialogManager.getInstance().hide();
                    return;
                }
                TextView textView2 = findViewById(R.id.cachedFileValue);
                Intrinsics.checkNotNullExpressionValue(textView2, "cachedFileValue");
                // The label shows inactivity_ plus the guessed name, for example
                // inactivity_clip.mp4. This label differs from the name the file is stored under
                // in Downloads.
                StringBuilder append = new StringBuilder().append("inactivity_");
                String cachedName = this.fileName;
                if (cachedName != null) {
                    textView2.setText(append.append(cachedName).toString());

                    UserDefaultsHelper userDefaultsHelper = this.userDefaultsHelper;
                    Intrinsics.checkNotNullExpressionValue(userDefaultsHelper, "userDefaultsHelper");
                    EditText editText4 = findViewById(R.id.remoteUrlValue);
                    Intrinsics.checkNotNullExpressionValue(editText4, "remoteUrlValue");
                    // The URL is saved only after the request was built and queued, so a URL the
                    // request rejects never replaces the saved one.
                    userDefaultsHelper.setInactivityURL(editText4.getText().toString());




                    VideoPlayerTimerHelper timer = VideoPlayerTimerHelper.INSTANCE;
                    // Starts the shared timer once the download has been queued.
                    timer.startTimer();







                } else {
                    // This branch and the one below throw UninitializedPropertyAccessException
                    // naming fileName. The throw null after each call is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("fileName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fileName");
                throw null;
            }
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.playVideoNow))) {
            EditText editText5 = findViewById(R.id.remoteUrlValue);
            Intrinsics.checkNotNullExpressionValue(editText5, "remoteUrlValue");
            String typedUrl = editText5.getText().toString();
            // With an empty field, the saved URL is played instead. When that is empty too, only
            // the no-file message is shown.
            if (typedUrl == null || typedUrl.length() == 0) {
                UserDefaultsHelper userDefaultsHelper2 = this.userDefaultsHelper;
                Intrinsics.checkNotNullExpressionValue(userDefaultsHelper2, "userDefaultsHelper");
                CharSequence inactivityURL = userDefaultsHelper2.getInactivityURL();
                if (inactivityURL == null || inactivityURL.length() == 0) {
                    TextView textView3 = findViewById(R.id.cachedFileValue);
                    Intrinsics.checkNotNullExpressionValue(textView3, "cachedFileValue");
                    textView3.setText(getString(R.string.no_file_saved));
                    return;
                }
                UserDefaultsHelper userDefaultsHelper3 = this.userDefaultsHelper;
                Intrinsics.checkNotNullExpressionValue(userDefaultsHelper3, "userDefaultsHelper");
                String inactivityURL2 = userDefaultsHelper3.getInactivityURL();
                Intrinsics.checkNotNullExpressionValue(inactivityURL2, "userDefaultsHelper.inactivityURL");
                startVideoActivity(inactivityURL2);
                return;
            }
            // A typed URL replaces the saved one before it plays, so a later tap with an empty
            // field plays it again.
            UserDefaultsHelper userDefaultsHelper4 = this.userDefaultsHelper;
            Intrinsics.checkNotNullExpressionValue(userDefaultsHelper4, "userDefaultsHelper");
            EditText editText6 = findViewById(R.id.remoteUrlValue);
            Intrinsics.checkNotNullExpressionValue(editText6, "remoteUrlValue");
            userDefaultsHelper4.setInactivityURL(editText6.getText().toString());
            UserDefaultsHelper userDefaultsHelper5 = this.userDefaultsHelper;
            Intrinsics.checkNotNullExpressionValue(userDefaultsHelper5, "userDefaultsHelper");
            String inactivityURL3 = userDefaultsHelper5.getInactivityURL();
            Intrinsics.checkNotNullExpressionValue(inactivityURL3, "userDefaultsHelper.inactivityURL");
            startVideoActivity(inactivityURL3);
        }
    }




    /**
     * Hides the progress dialog on any download-complete broadcast it receives, without reading
     * the download id from intent.
     */
    public BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            Intrinsics.checkNotNullParameter(ctxt, "ctxt");
            Intrinsics.checkNotNullParameter(intent, "intent");
            ProgressDialogManager.getInstance().hide();

        }
    };

    /**
     * Builds the eight timeout choices in display order. Each choice carries the same millisecond
     * value that initValues switches on, and 0 goes with Off.
     */
    private void initTimeOutList() {

        PopupActionItem off = new PopupActionItem("Off","",0,false);
        PopupActionItem seconds = new PopupActionItem("30 seconds","",30000,false);
        PopupActionItem minute = new PopupActionItem("1 minute","",60000,false);
        PopupActionItem minutes = new PopupActionItem("2 minutes","",120000,false);
        PopupActionItem fiveMinutes = new PopupActionItem("5 minutes","",300000,false);
        PopupActionItem tenMinutes = new PopupActionItem("10 minutes","",600000,false);
        PopupActionItem fifteenMinutes = new PopupActionItem("15 minutes","",900000,false);
        PopupActionItem thirtyMinutes = new PopupActionItem("30 minutes","",1800000,false);



        list.add(off);
        list.add(seconds);
        list.add(minute);
        list.add(minutes);
        list.add(fiveMinutes);
        list.add(tenMinutes);
        list.add(fifteenMinutes);
        list.add(thirtyMinutes);

    }


}
