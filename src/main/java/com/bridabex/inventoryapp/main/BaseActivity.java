/*
 * Base screen that adds a left sliding menu and enforces automatic sign-out. onCreate registers a
 * local receiver for the sign-out action, builds and sizes the menu, and places its fragment;
 * onDestroy unregisters the receiver. onResume compares the last active time plus the account's
 * idle period against the current time. If that boundary has passed it broadcasts the sign-out
 * action; otherwise it starts the idle timer. When the broadcast arrives, a MainActivity restarts
 * itself unless its activity code matches the service's code, and any other subclass simply
 * finishes; onPause and onUserInteraction manage a separate inactivity timer.
 */
package com.bridabex.inventoryapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.services.AutoSignOutService;
import com.bridabex.inventoryapp.settings.VideoPlayerTimerHelper;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;

import java.util.Date;

public class BaseActivity extends SlidingFragmentActivity {

	/**
	 * This is static, so changing it affects the touch mode of every sliding menu built afterwards
	 * in onCreate.
	 */
	public static int defaultSlidingTouchMode = SlidingMenu.TOUCHMODE_FULLSCREEN;
	/**
	 * These are compared with Configuration.orientation, where 1 is portrait and 2 is landscape.
	 */
	public static final int VERTICAL = 1 ;
	public static final int HORIZONTAL = 2 ;
	
	public LeftMenuFragment leftMenuFragment = null;

	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Check whether this activity is MainActivity or not
			if(BaseActivity.this instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)BaseActivity.this;	
				String activityCode = mainActivity.autoSignOutActivityCode;
				// If activity code is different, then need to auto sign out
				if (TextUtils.isEmpty(activityCode) ||
						!activityCode.equalsIgnoreCase(AutoSignOutService.autoSignOutActivityCode)) {
					AutoSignOutService.checkAutoSignOutWithDefaultActivity(BaseActivity.this);
					// The restarted MainActivity receives the service's current code in the
					// autoSignOutActivityCode extra.
					Intent localIntent = new Intent (BaseActivity.this, MainActivity.class);
					localIntent.putExtra("autoSignOutActivityCode", AutoSignOutService.autoSignOutActivityCode);
					startActivity(localIntent);
					finish(); // to kill "MainActivity" if it's already running.
				}
			}else {
				// If this activity is not MainActivity,
				// then need to finish this activity if we get a broadcast.
				BaseActivity.this.finish();
	
			}
		}
	};

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		// Recomputes the menu width so it follows the orientation and screen width of the new
		// configuration.
		setSlidingMenuWidth();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ProgressDialogManager.getInstance().clearIfNotVisible();
		IntentFilter intentFilter = new IntentFilter("com.bridabex.inventoryapp.AUTO_SIGNOUT_ACTION");
		// The receiver is registered in onCreate and unregistered in onDestroy, not tied to
		// visibility, so activities in the back stack also receive the sign-out broadcast.
		LocalBroadcastManager.getInstance (this).registerReceiver (receiver, intentFilter);

		// Inflates the layout that holds left_menu_frame, which the fragment transaction below
		// uses as its container.
		setBehindContentView(R.layout.left_menu_frame);
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(defaultSlidingTouchMode);
		sm.setBehindOffsetRes(R.dimen.slindingmenu_offset);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadowmenu);

		/*Set size of sliding menu*/
		setSlidingMenuWidth();

		leftMenuFragment = new LeftMenuFragment();
		// On a fresh start the new fragment is added. After recreation the fragment manager has
		// already restored one, so that instance is looked up and used instead of the new one.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			t.replace(R.id.left_menu_frame, leftMenuFragment, null);
			// commitAllowingStateLoss does not throw if state has already been saved, but the
			// commit may then be lost.
			t.commitAllowingStateLoss();
		} else {
			leftMenuFragment = (LeftMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);
		}
	}
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance (this).unregisterReceiver (receiver);
		super.onDestroy();
	}
	public void enableLeftMenu() {
		getSlidingMenu().setSlidingEnabled(true);
	}

	public void disableLeftMenu() {		
		getSlidingMenu().setSlidingEnabled(false);
	}
	@Override 
	public void onPause() { 
	    super.onPause(); 
		VideoPlayerTimerHelper.INSTANCE.removeInactivityHandlerCallback();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Account account = AccountManager.currentAccount(this);

		// Need to check auto sign out
		if (account != null) {
			AppDelegate.sharedDelegate().setupAutoSignOutWithAccount (this, account);
		}
		
		if ((AppDelegate.idleUserService != null) && (account != null)) {
			Date lastActive = UserDefaultsHelper.getInstance().lastActiveTime();			
			// Example: a lastActive of 1,000,000 ms plus an idle period of 300,000 ms gives a
			// boundary of 1,300,000. Resuming at 1,400,000 broadcasts sign-out, while resuming at
			// 1,200,000 starts the idle timer. With no stored time the boundary stays -1 and the
			// timer starts.
			long nextBoundary = -1;	
			
			if (lastActive != null) {
				long lastActiveMiliseconds = lastActive.getTime();	
				nextBoundary = lastActiveMiliseconds + account.getAutoSignOutIdlePeriod();				
			}						
			
			long nowTime = (new Date()).getTime();
			if ((nextBoundary != -1) && (nextBoundary < nowTime)) {
				// Every activity with the receiver registered gets this broadcast, including this
				// one.
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.bridabex.inventoryapp.AUTO_SIGNOUT_ACTION"));
			}
			else { 
				AppDelegate.idleUserService.startIdleTimer (this);
			}
		}
	}

	/**
	 * Called when user interact with the screen
	 * */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// The timer is reset only when an interval above zero and a non-empty inactivity URL are
		// both configured.
		if(UserDefaultsHelper.getInstance().getInactivityTimeInterval() > 0
				&& !TextUtils.isEmpty(UserDefaultsHelper.getInstance().getInactivityURL())){
			VideoPlayerTimerHelper.INSTANCE.resetInactivityTimer();
		}
	}

	/**
	 * Save fragment to use for context help. 
	 * Default is main fragment.
	 * @param fragment fragment name, or empty to use the main fragment
	 */
	public void saveFragment(String fragment){
		if (!TextUtils.isEmpty(fragment)){
			// fragmentStr is static, so this value is shared by every activity until it is next
			// overwritten.
			ContextHelpUtility.fragmentStr = fragment;
		}else{
			Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
			// If main_frame holds no fragment, the previously saved value is kept.
			if(mainFragment != null)
				ContextHelpUtility.fragmentStr = mainFragment.getClass().toString();
		}
	}

    public void setSlidingMenuWidth() {
        SlidingMenu sm = getSlidingMenu();
        int slidingMenuWidth;
        getWindowManager().getDefaultDisplay();
        int orientation = getResources().getConfiguration().orientation;
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        // Example: a phone 1080 px wide in portrait gets (int)(1080*0.72) = 777 px, and a tablet
        // 1280 px wide in landscape gets (int)(1280*0.32) = 409 px. Any orientation value other
        // than 1 takes the landscape share.
        if(isTablet){
            if(orientation ==  VERTICAL)  {
                slidingMenuWidth = (int) (screenWidth * 0.5);
            }else {
                slidingMenuWidth = (int) (screenWidth * 0.32);
            }
        }else{
            if(orientation ==  VERTICAL)  {
                slidingMenuWidth = (int)(screenWidth*0.72);
            }else {
                slidingMenuWidth = (int)(screenWidth*0.45);
            }
        }
        sm.setBehindWidth(slidingMenuWidth);
    }

	/**
	 * When the given dialog is already showing it is returned as is, so repeated calls do not open
	 * a second dialog; otherwise a new one is created for fragmentTag.
	 */
	public ContextHelpDialogSupport showContextHelpDialog(ContextHelpDialogSupport dialogSupport, String fragmentTag) {
		if (dialogSupport != null && dialogSupport.isShowing()) {
			return dialogSupport;
		} else {
			return ContextHelpDialogSupport.Companion.callDialog(this, getSupportFragmentManager(), fragmentTag);
		}
	}
}
