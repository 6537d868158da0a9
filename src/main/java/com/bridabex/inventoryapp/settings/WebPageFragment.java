/*
 * Shows a web page inside the app, with support shortcuts in the action bar and a support banner.
 * startWebPageFragment packs the URL into the arguments, moves the left menu's highlight to
 * help/support, and swaps this fragment into the main frame. onViewCreated binds the views and
 * builds the action bar, then loads the URL with store and token headers. A shared Handler shows
 * the banner on every resume and hides it after 10 seconds. Links containing ".pdf" open in an
 * external app through the docs.google.com viewer instead of loading in the WebView.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.services.RetrofitHelper;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.FragmentUtilities;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.WebViewUtils;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import java.util.Arrays;
import java.util.Map;

public class WebPageFragment extends BaseFragment {

    public WebView webview_openLink;
    public ProgressBar progressBar_webViewLoading;
    public String webPageURL;
    public BrandHeaderView supportMessage;
    /**
     * Runs the delayed banner hide. It is kept as one field so onResume can cancel a pending hide
     * before posting a new one.
     */
    private final Handler supportMessageHandler = new Handler();
    /**
     * Kept as a single instance so that removeCallbacks in onResume matches exactly the hide that
     * was posted.
     */
    private final Runnable hideSupportMessage = new Runnable() {
        @Override
        public void run() {
           supportMessage.setVisibility(View.GONE);
        }
    };

    /**
     * Static entry point. The new fragment replaces whatever is in mainFrameID, and the Back key
     * returns to the previous screen because the transaction is added to the back stack.
     */
    public static void startWebPageFragment(FragmentManager fragmentManager, int mainFrameID, String pageURL){
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("webPageURL", pageURL);

        // If a LeftMenuFragment is in the navigation stack, its current selection is saved under
        // "previousMenuItem" (only when it is non-null), and only then is the menu switched to
        // help/support, so the earlier choice is not overwritten before it is saved.
        Fragment fragmentInStack = FragmentUtilities.findFragmentInNavigationStackOfClass(fragmentManager, LeftMenuFragment.class);
        if (fragmentInStack instanceof  LeftMenuFragment){
            LeftMenuFragment mainFragment = (LeftMenuFragment) fragmentInStack;
            if(mainFragment.getSelectedItemId() != null){
                args.putSerializable("previousMenuItem", mainFragment.getSelectedItemId());
            }
            mainFragment.selectHelpSupport();
        }

        fragment.setArguments(args);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mainFrameID, fragment, WebPageFragment.class.getSimpleName());
        ft.addToBackStack(WebPageFragment.class.getSimpleName());
        // The transaction is committed even if the activity has already saved its state; in that
        // case it may be lost when the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.showMenuButton(view -> ((MainActivity) getActivity()).toggle(), Utilities.getUtilities().menuSwipeListener(getActivity()));

        // The support button appears only when the brand offers chat support and the user setting
        // allows it; otherwise only the menu and help buttons are shown.
        if (Brand.shared().info.hasChatSupport) {
            if (UserDefaultsHelper.getInstance().getEnableSupportChat()) {
                actionBar.setRightExtraImageButton(R.drawable.ic_support, view -> {
                    // Skips the popup when the fragment is detached, because getString and
                    // getContext need an attached fragment.
                    if (this.isAdded()) {
                        // The popup has two items: position 0 is email and position 1 is chat,
                        // matching the position dispatch in addAction's listener.
                        QuickAction mQuickAction = new QuickAction(context, 1);
                        addAction(mQuickAction, 0, getString(R.string.send_email_to_support), ContextCompat.getDrawable(getContext(), R.drawable.message));
                        addAction(mQuickAction, 1, getString(R.string.chat_with_support), changeDrawableColor(R.drawable.ic_chat_support, Brand.shared().color.labelText));
                        mQuickAction.show(actionBar.getRightExtraImageButton());
                    }
                });

                // Sets the badge to the activity's current unread count as soon as the button is
                // created.
                refreshUnreadMessagesCounter();
            }
        }

        actionBar.setRightImageButton(R.drawable.ic_help, view -> {
            HelpFragment fragment = new HelpFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_frame, fragment, HelpFragment.class.getSimpleName());
            ft.addToBackStack(HelpFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
        });
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it copies MainActivity's unread
     * count into the extra button's badge, so it can be called again whenever the count changes.
     */
    public void refreshUnreadMessagesCounter() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            int unreadCount = activity.getCurrentUnreadCount();

            actionBar.updateRightExtraBadgeCounter(unreadCount);
        }
    }
    
    /**
     * Each call replaces the popup's click listener. Every listener dispatches by position,
     * though, so the last one installed handles both items and dismisses the popup.
     */
    private void addAction(QuickAction quickAction, int actionId, String title, Drawable icon) {
        final ActionItem actionItem = new ActionItem(actionId, title, icon, 0 , false);
        actionItem.setSticky(true);
        quickAction.addActionItem(actionItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (pos == 0) {
                    EmailService.emailSupportFromViewController(getActivity());

                } else if (pos ==1) {
                    openLiveChat();
                }
                quickAction.dismiss();
            }
        });
    }

    /**
     * Tints a wrapped copy of the drawable with the given colour, here the brand's label text
     * colour, so the icon matches the text next to it.
     */
    private Drawable changeDrawableColor(int drawableId, int color) {
        Drawable dw = AppCompatResources.getDrawable(getContext(), drawableId);
        Drawable wrapped = DrawableCompat.wrap(dw);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * With unread messages (count > 0), opens the Freshchat conversation list filtered to the
     * "subventorymain" tag. With none, it pushes SupportChatFragment onto the main frame's back
     * stack.
     */
    private void openLiveChat() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.getCurrentUnreadCount() > 0) {
            ConversationOptions options = new ConversationOptions();
            options.filterByTags(Arrays.asList("subventorymain"), null);
            Freshchat.showConversations(getActivity(), options);

        } else {
            SupportChatFragment supportChatFragment = new SupportChatFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_frame, supportChatFragment, SupportChatFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(SupportChatFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void setupViews(View view) {

        webview_openLink = (WebView) view.findViewById(R.id.webview_openLink);

        progressBar_webViewLoading = (ProgressBar) view.findViewById(R.id.progressBar_webViewLoading);

        supportMessage = view.findViewById(R.id.supportMessage);
        // The banner gets the same tinted chat icon and label colour as the popup's chat item. Its
        // click is throttled so repeated taps do not open the chat several times.
        supportMessage.setstartImageResource(changeDrawableColor(R.drawable.ic_chat_support, Brand.shared().color.labelText));
        supportMessage.setTextColor(Brand.shared().color.labelText);
        supportMessage.setClickable(true);
        supportMessage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                openLiveChat();
            }
        });
    }



    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance, and fields such as webPageURL, across configuration
        // changes; only the views are rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webpage_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
        initActionBar(getContext(), (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView));

        // Reads the URL that startWebPageFragment stored under "webPageURL".
        webPageURL = getArguments().getString("webPageURL");

        WebViewUtils.settingsWithJavascriptEnabled(webview_openLink.getSettings());
        // The progress bar follows load progress. For example, 40 shows the bar at 40, and 100 or
        // more hides it.
        webview_openLink.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                progressBar_webViewLoading.setProgress(newProgress);

                if(newProgress >= 100) progressBar_webViewLoading.setVisibility(View.GONE);
                else progressBar_webViewLoading.setVisibility(View.VISIBLE);
            }
        });


        webview_openLink.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also hides the bar when the page finishes, independent of the progress callback.
                progressBar_webViewLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; false lets it
                // navigate normally.
                return handleAttachmentsRequest(url);
            }
        });

        loadWebPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView. The progress bar reference is cleared because the retained
        // instance outlives this view.
        webview_openLink.destroy();
        progressBar_webViewLoading = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner reappears on each resume. Removing any pending hide first leaves exactly one
        // hide queued, 10 s after the latest resume.
        supportMessage.setVisibility(View.VISIBLE);
        supportMessageHandler.removeCallbacks(hideSupportMessage);
        supportMessageHandler.postDelayed(hideSupportMessage, 10000);
    }

    private boolean handleAttachmentsRequest(String url){
        if(url.contains(".pdf")) {
            viewBrowser("https://docs.google.com/gview?embedded=true&url=" + url.replace("&", "%26"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, normally a browser.
     */
    private void viewBrowser(String url) {
        Intent default_browser = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(default_browser);
    }

    /**
     * Loads webPageURL with the common Retrofit headers plus StoreKey from the current store.
     * Token is added only when the current user's token is not empty.
     */
    private void loadWebPage() {
        //get User tokens
        String tkn = User.Companion.getCurrent().getToken();
        String storeKey = StoreManager.currentStore().getNumber();

        //create header
        Map<String, String> headers = RetrofitHelper.commonHeaders();
        headers.put("StoreKey", storeKey);
        if(!TextUtils.isEmpty(tkn)) {
            headers.put("Token", tkn);
        }
        if (!headers.isEmpty()) {
            webview_openLink.loadUrl(webPageURL, headers);
        }
        else {
            webview_openLink.loadUrl(webPageURL);
        }
    }
}
