package com.bridabex.inventoryapp.main;

import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;

/**
 * Entry activity the app restarts into; it runs the same launch steps as LaunchViewActivity.
 */
public class MasterActivity extends LaunchViewActivity {
}
