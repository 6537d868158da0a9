/*
 * Collects a contact name, store number, email, phone and problem description on a form, then
 * opens a Freshchat support conversation carrying those details. onCreateView binds the text
 * fields, prefills them from UserDefaultsHelper and StoreManager, and then wires the action bar.
 * The start-chat button runs validateFields, then isNetworkAvailable, then startChat. startChat
 * hands the current field text to openFreshDeskChat. That method checks whether notifications are
 * allowed, shows a matching alert, and only the alert's callback pushes the user, properties and
 * message into Freshchat. The fields and context stay null until onCreateView runs, so every
 * button path depends on it having run first.
 */
package com.bridabex.inventoryapp.settings;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SupportChatFragment extends BaseFragment {
	public LinearLayout parentView;
	/**
	 * Set to the hosting activity in onCreateView and read by openFreshDeskChat and
	 * validateFields, so it is null before the view is created.
	 */
	public Context context;

    public EditText contact;
    public EditText storeNumber;
    public EditText txtMessage;
    public EditText txtPhoneNumber;
    public EditText txtEmail;

	/**
	 * Returns true only when an active network exists and reports itself connected, and false when
	 * there is no active network at all; getContext() requires the fragment to be attached.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm =
				(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&
				activeNetwork.isConnected();
		return isConnected;
	}

    /**
     * Builds the chat action as a callback without running it; it only runs when the user confirms
     * one of the alerts shown at the end of this method.
     */
    private void openFreshDeskChat(final String contact, final String storeNumber, final String email, final String phone, final String message) {
        Handler.Callback action = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                FreshchatUser user = Freshchat.getInstance(com.bridabex.inventoryapp.SubWayApplication.Companion.getAppContext()).getUser();

                // A name such as "Ana Maria Lopez" gives spaceIndex 3, so the first name is "Ana"
                // and the last name is "Maria Lopez". With no space, or a leading space (index 0),
                // the whole string becomes the first name and the last name is empty.
                int spaceIndex = contact.indexOf(" ");

                if (spaceIndex > 0) {
                    String substring = contact.substring(0, spaceIndex);
                    String lastName = contact.substring(spaceIndex, contact.length()).trim();
                    user.setFirstName(substring);

                    if (lastName.length() <= 0) {
                        lastName = "";
                    }

                    user.setLastName(lastName);
                } else {
                    user.setFirstName(contact);
                    user.setLastName("");
                }

                user.setEmail(email).setPhone(null, phone);
                try {
                    // A rejected setUser is only logged, and the flow still goes on to set
                    // properties, send the message and show the conversation.
                    Freshchat.getInstance(context).setUser(user);
                } catch (MethodNotAllowedException e) {
                    e.printStackTrace();
                }

                // Attaches the store number and the app's display name as user properties
                // alongside the personal details.
                final Map<String, String> map = new HashMap<>();
                map.put("storeNumber", storeNumber);
                map.put("appName", Brand.shared().info.appDisplayName());
                try {
                    Freshchat.getInstance(context).setUserProperties(map);
                } catch (MethodNotAllowedException e) {
                    e.printStackTrace();
                }

                // The tag set here must match the tag filtered on when showing conversations,
                // otherwise the sent message would not appear in the shown list.
                FreshchatMessage freshchatMessage = new FreshchatMessage().setTag("subventorymain").setMessage(message);
                Freshchat.sendMessage(com.bridabex.inventoryapp.SubWayApplication.Companion.getAppContext(), freshchatMessage);
                ConversationOptions options = new ConversationOptions();
                options.filterByTags(Arrays.asList(new String[]{"subventorymain"}), null);
                Freshchat.showConversations(getActivity(), options);
                return false;
            }
        };
        // Whether notifications are allowed decides which alert is shown, and the chosen alert
        // then gates the chat action.
        NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled;
        // From N onward the public compat call answers directly, with no reflection needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            areNotificationsEnabled = notificationCompat.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before N the POST_NOTIFICATION app op is only reachable through reflection
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // Looks up the hidden checkOpNoThrow method and the OP_POST_NOTIFICATION constant,
            // then compares the returned mode with MODE_ALLOWED. If any lookup or call fails,
            // notifications are treated as enabled, so the user is not sent to settings.
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                int mode = (Integer) appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                        .invoke(appOps, (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), uid, packageName);
                areNotificationsEnabled = mode == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                areNotificationsEnabled = true;
            }
        } else {
            // Below KitKat no check is made and notifications count as enabled.
            areNotificationsEnabled = true;
        }
        if (areNotificationsEnabled) {
            // Push Notification permission is allowed
            UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.freshchat_start_with_notif_title), getString(R.string.freshchat_start_with_notif_message), action);
        } else {
            // User is not allowing Push Notification permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The two-button alert lets the settings button open the notification settings for
                // the default channel id, while the ok button still runs the chat action.
                UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.freshchat_start_without_notif_title), getString(R.string.freshchat_start_without_notif_message), getString(R.string.settings), getString(R.string.ok),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                goToNotificationSettings(getString(R.string.default_notification_channel_id), getActivity());
                                return false;
                            }
                        }, action);
            } else {
                UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.freshchat_start_without_notif_title), getString(R.string.freshchat_start_without_notif_message), action);
            }
        }
    }

    /**
     * Reads the field text at the moment of the call. Text edited while the offline alert is open
     * is therefore what gets sent.
     */
    private void startChat() {
        openFreshDeskChat(contact.getText().toString(), storeNumber.getText().toString(), txtEmail.getText().toString(), txtPhoneNumber.getText().toString(), txtMessage.getText().toString());
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with an alert. The name,
     * email and phone are saved as each one passes, so earlier values persist even when a later
     * field fails. For example, a filled name with an empty store number saves the name, shows the
     * store alert and returns false. Only emptiness is checked.
     */
    private boolean validateFields() {
    	if (contact.getText().toString().isEmpty()){
    	    UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.required_entry),getActivity().getString(R.string.please_provide_a_contact_name_));
    	    return false;
    	}
    	UserDefaultsHelper.getInstance().setchatUserName(contact.getText().toString());
    	
    	if (storeNumber.getText().toString().isEmpty()){
    	    UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.required_entry),getActivity().getString(R.string.please_provide_a_restaurant));
    	    return false;
    	}
    	
    	if (txtEmail.getText().toString().isEmpty()){
    	    UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.required_entry),getActivity().getString(R.string.please_provide_a_valid_email_));
    	    return false;
    	}    	
    	UserDefaultsHelper.getInstance().setUserEmail(txtEmail.getText().toString());
    	
    	if (txtPhoneNumber.getText().toString().isEmpty()){
    	    UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.required_entry),getActivity().getString(R.string.please_provide_a_phone_number));
    	    return false;
    	}    	
    	UserDefaultsHelper.getInstance().setUserPhone(context,txtPhoneNumber.getText().toString());
    	
    	if (txtMessage.getText().toString().isEmpty()){
    	    UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.required_entry),getActivity().getString(R.string.please_indicate_the_problem));
    	    return false;
    	}

    	return true;
    }

    /**
     * Picks the settings screen by API level. From O onward it opens the channel screen when a
     * channel is given, and the app notification screen otherwise. From Lollipop up to O it uses
     * the app_package and app_uid extras. On KitKat it opens the app details page.
     */
    public void goToNotificationSettings(String channel, Context context) {
        Intent i = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel != null) {
                i.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                i.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            } else {
                i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            i.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            i.putExtra("app_package", context.getPackageName());
            i.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(i);
    }
    
	/**
	 * The menu button casts the host to MainActivity to toggle its menu, so the fragment must be
	 * hosted by MainActivity.
	 */
	@Override
	public void initActionBar(Context context, LinearLayout parentView) {
		super.initActionBar(context, parentView);
		
		actionBar.showMenuButton(new View.OnClickListener() { 
			@Override
		    	public void onClick(View view) {    	        
				((MainActivity)getActivity()).toggle();
		    	}
		    }, Utilities.getUtilities().menuSwipeListener(getActivity()));
		
		actionBar.setRightButton(getString(R.string.start_chat), new View.OnClickListener() {
			@Override
		    	public void onClick(View view) {
		    	    // Validation runs first, so an empty field blocks the chat whether or not a
		    	    // network is available.
		    	    if (validateFields()){
	                    if (isNetworkAvailable()) {
                            startChat();
	                    } else {
	                    	// With no connection the user is warned, but dismissing the alert
	                    	// still starts the chat.
	                    	UIAlertView.showAlertWithTitle(getActivity(),getString(R.string.chat_no_internet_alert_title),getString(R.string.chat_no_internet_alert), new Handler.Callback(){
                    			@Override
                    			public boolean handleMessage(Message arg0) {
                                    startChat();
                    				return false;
                    			}
		                    });
	                    }
		    	    }
		    	}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance, and with it the bound fields and context, across
		// configuration changes.
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout
		View view = inflater.inflate(R.layout.support_chat_fragment, container, false);
   	
		parentView = (LinearLayout)view.findViewById(com.bridabex.GoVentory.R.id.parentView);

        context = getActivity();

        contact = view.findViewById(R.id.txtContactName);
        storeNumber = view.findViewById(R.id.txtStoreNumber);
        txtEmail = view.findViewById(R.id.txtSuppEmail);
        txtPhoneNumber = view.findViewById(R.id.txtPhoneNumber);
        txtMessage = view.findViewById(R.id.txt_message);

        // Prefills the store number and the previously saved name, phone and email, so returning
        // users usually only need to type the message.
        String storeNumberStr = StoreManager.currentStoreNumberForDisplay(context);
        storeNumber.setText(storeNumberStr);
        contact.setText(UserDefaultsHelper.getInstance().chatUserName());
        txtPhoneNumber.setText(UserDefaultsHelper.getInstance().userPhone());
        txtEmail.setText(UserDefaultsHelper.getInstance().userEmail());
        
		// Runs after the fields and context are assigned, because the button listeners read them.
		initActionBar(context, parentView);
		
		return view;
	}
}
