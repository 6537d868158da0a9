/*
 * Checks Android runtime permissions for an Activity or Fragment and requests the missing ones,
 * first showing an indefinite snackbar explanation when the platform asks for one. Each request
 * entry point clears the two static lists and fills them through checkPermission. It then
 * branches: nothing missing calls the PermissionCallback, missing without an explanation requests
 * at once, and missing with an explanation requests only after the snackbar's OK tap. Other
 * helpers read grant results, open the app's system settings page, and react to a denial with
 * snackbars and stored denial counts. Every snackbar is built by showSnackBar.
 */
package com.bridabex.inventoryapp.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import java.util.ArrayList;

/**
 * Shared static lists hold the state of the current request; a pending rationale OK sends the list
 * copied when its snackbar was shown.
 */
public class PermissionUtils {
  public static final String TAG = "PermissionUtils";

  /**
   * Request codes that callers pass in and match in their result handlers; values 0 to 9, each
   * used once.
   */
  public static final int REQUEST_CAMERA = 0;
  public static final int REQUEST_STORAGE = 1;
  public static final int REQUEST_STORAGE_ACTIVITY_RESULT = 2;
  public static final int REQUEST_GET_ACCOUNTS = 3;
  public static final int REQUEST_GET_ACCOUNTS_ACTIVITY_RESULT = 4;
  public static final int REQUEST_CAMERA_ACTIVITY_RESULT = 5;
  public static final int REQUEST_READ_WRITE_CALENDAR = 6;
  public static final int REQUEST_CALENDAR_ACTIVITY_RESULT = 7;
  public static final int REQUEST_MICROPHONE = 8;
  public static final int REQUEST_CAMERA_IMAGE_PICKER = 9;
  /**
   * Filled by checkPermission with every requested permission not yet granted, in the order asked.
   */
  public static ArrayList<String> permissionsList = new ArrayList<>();
  /**
   * Friendly names of missing permissions that need an explanation; an entry is null for a
   * permission permissionFriendlyName does not map.
   */
  public static ArrayList<String> permissionNeeded = new ArrayList<>();

  /**
   * Checks the dynamically-controlled permissions and requests missing permissions from end user.
   * @param activity Caller activity
   */
  public static void requestPermissions(
          Activity activity, String[] permissions, int permissionRequestCode,
          View viewToAnchorSnackBar, PermissionCallback permissionCallback) {
      // If any argument is null the call does nothing at all, and no callback is told.
      if (activity != null && permissions != null && viewToAnchorSnackBar != null && permissionCallback != null) {
          permissionsList.clear();
          permissionNeeded.clear();
          for (String permission : permissions) {
              checkPermission(activity, permission);
          }
          // For example, asking for CAMERA and RECORD_AUDIO when only CAMERA is missing and no
          // explanation is due leaves permissionsList as [CAMERA] and permissionNeeded empty, so
          // CAMERA is requested directly.
          if (permissionsList.size() > 0) {
              if (permissionNeeded.size() > 0) {
                  // Need Rationale
                  String okBtn = activity.getString(R.string.ok);
                  // For example, with camera and storage needing a rationale the text is the
                  // rationale message followed by "Camera, Storage"; an empty first name shows
                  // as nothing and empty names after it are left out.
                  final ArrayList<String> permissionsToRequest = new ArrayList<>(permissionsList);
                  String message = activity.getString(R.string.permission_rational_message) + " "
                          + (TextUtils.isEmpty(permissionNeeded.get(0)) ? "" : permissionNeeded.get(0));

                  for (int i = 1; i < permissionNeeded.size(); i++) {
                      if (!TextUtils.isEmpty(permissionNeeded.get(i))) {
                          message += ", " + permissionNeeded.get(i);
                      }
                  }
                  // The snackbar is indefinite, so it stays until tapped or swiped; dismissing it
                  // without OK requests nothing and tells no callback.
                  showSnackBar(viewToAnchorSnackBar, message, okBtn, Snackbar.LENGTH_INDEFINITE,
                          new SnackBarCallback() {
                              @Override
                              public void onSnackBarOK() {
                                  Log.i(TAG, "Permissions have NOT been granted. Requesting permissions.");
                                  // Uses the list copied when the snackbar was built, not the
                                  // static list at the time OK is tapped.
                                  requestPermissionsInternal(activity, permissionsToRequest, permissionRequestCode);
                              }

                              @Override
                              public void onSnackBarDismissed() {
                              }
                          });
              } else {
                  // Compile and Request directly
                  Log.i(TAG, "Permissions have not been granted yet. Request them directly.");
                  // The static list itself is passed; it is turned into an array at once, so a
                  // later clear does not change this request.
                  requestPermissionsInternal(activity, permissionsList, permissionRequestCode);
              }
          } else {
              Log.i(TAG, "Permissions have been already granted. Hurray!");
              // Only this branch calls the PermissionCallback; after a request, results come back
              // through the Activity's onRequestPermissionsResult with permissionRequestCode.
              permissionCallback.permissionsAlreadyGranted();
          }
      }

  }

  /**
   * Checks the dynamically-controlled permissions and requests missing permissions from end user.
   * This method is an extended version of 'requestPermissions' that gives extra control to
   * the user by prompting option and returns a boolean value to allow the caller to
   * execute certain logic from outside
   * @param fragment Caller fragment
   * @param shouldShowRational determines if the rationale snackbar will be shown
   */
  public static void requestPermissionsEnhanced(
          Fragment fragment, String[] permissions, boolean shouldShowRational,
          int permissionRequestCode, View viewToAnchorSnackBar, PermissionCallback permissionCallback,
          RestServiceClient.CompletionHandlerDynamicParams callback) {
      // Same flow as the Fragment requestPermissions, plus the completion callback. It gets true
      // when everything is already granted, and false when an explanation is due but
      // shouldShowRational is false, in which case nothing is requested. It is not called on the
      // other paths and is only dereferenced on those two.
      if (fragment != null && permissions != null && viewToAnchorSnackBar != null && permissionCallback != null) {
          permissionsList.clear();
          permissionNeeded.clear();
          for (String permission : permissions) {
              checkPermission(fragment, permission);
          }
          if (permissionsList.size() > 0) {
              if (permissionNeeded.size() > 0) {
                  if (shouldShowRational) {
                      // Need Rationale
                      String okBtn = fragment.getString(R.string.ok);
                      final ArrayList<String> permissionsToRequest = new ArrayList<>(permissionsList);
                      String message = fragment.getString(R.string.permission_rational_message) + " "
                              + (TextUtils.isEmpty(permissionNeeded.get(0)) ? "" : permissionNeeded.get(0));

                      for (int i = 1; i < permissionNeeded.size(); i++) {
                          if (!TextUtils.isEmpty(permissionNeeded.get(i))) {
                              message += ", " + permissionNeeded.get(i);
                          }
                      }
                      // The host activity is captured now so OK can still request if the fragment
                      // has been detached by then; results then go to the activity instead of the
                      // fragment.
                      FragmentActivity activity = fragment.getActivity();
                      showSnackBar(viewToAnchorSnackBar, message, okBtn, Snackbar.LENGTH_INDEFINITE,
                              new SnackBarCallback() {
                                  @Override
                                  public void onSnackBarOK() {
                                      Log.i(TAG, "Permissions have NOT been granted. Requesting permissions.");
                                      // Checked at tap time, since the snackbar can outlive the
                                      // fragment's attachment.
                                      if (fragment.isAdded()) {
                                          requestPermissionsInternal(fragment, permissionsToRequest, permissionRequestCode);
                                      } else {
                                          requestPermissionsInternal(activity, permissionsToRequest, permissionRequestCode);
                                      }
                                  }

                                  @Override
                                  public void onSnackBarDismissed() {
                                  }
                              });
                  } else {
                      // No request is made here; false is the only signal the caller gets.
                      callback.callback(false);
                  }
              } else {
                  // Compile and Request directly
                  Log.i(TAG, "Permissions have not been granted yet. Request them directly.");
                  requestPermissionsInternal(fragment, permissionsList, permissionRequestCode);
              }
          } else {
              Log.i(TAG, "Permissions have been already granted. Hurray!");
              permissionCallback.permissionsAlreadyGranted();
              callback.callback(true); //permissions already granted
          }
      }
  }

  public static void requestPermissions(Fragment fragment, String[] permissions,
                                        int permissionRequestCode, View viewToAnchorSnackBar,
                                        PermissionCallback permissionCallback) {
      // Fragment counterpart of the Activity overload: the checks use the fragment's context and
      // rationale flag, and the request goes through the fragment so its own
      // onRequestPermissionsResult receives the result.
      if (fragment != null && permissions != null && viewToAnchorSnackBar != null && permissionCallback != null) {
          permissionsList.clear();
          permissionNeeded.clear();
          for (String permission : permissions) {
              checkPermission(fragment, permission);
          }
          if (permissionsList.size() > 0) {
              if (permissionNeeded.size() > 0) {
                  // Need Rationale
                  String okBtn = fragment.getString(R.string.ok);
                  final ArrayList<String> permissionsToRequest = new ArrayList<>(permissionsList);
                  String message = fragment.getString(R.string.permission_rational_message) + " "
                          + (TextUtils.isEmpty(permissionNeeded.get(0)) ? "" : permissionNeeded.get(0));

                  for (int i = 1; i < permissionNeeded.size(); i++) {
                      if (!TextUtils.isEmpty(permissionNeeded.get(i))) {
                          message += ", " + permissionNeeded.get(i);
                      }
                  }
                  showSnackBar(viewToAnchorSnackBar, message, okBtn, Snackbar.LENGTH_INDEFINITE,
                          new SnackBarCallback() {
                              @Override
                              public void onSnackBarOK() {
                                  Log.i(TAG, "Permissions have NOT been granted. Requesting permissions.");
                                  requestPermissionsInternal(fragment, permissionsToRequest, permissionRequestCode);
                              }

                              @Override
                              public void onSnackBarDismissed() {
                              }
                          });
              } else {
                  // Compile and Request directly
                  Log.i(TAG, "Permissions have not been granted yet. Request them directly.");
                  requestPermissionsInternal(fragment, permissionsList, permissionRequestCode);
              }
          } else {
              Log.i(TAG, "Permissions have been already granted. Hurray!");
              permissionCallback.permissionsAlreadyGranted();
          }
      }
  }

  /**
   * Appends to the shared lists instead of returning a value, so callers must clear them first;
   * called once per permission of a request.
   */
  public static void checkPermission(Activity activity, String permission) {
      // A denied permission that needs no explanation is added to permissionsList only, so it is
      // requested without being named in the snackbar.
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          // Permission is not granted
          permissionsList.add(permission);
          // Should we show an explanation?
          if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
              // Collect its name for the rationale message
              permissionNeeded.add(permissionFriendlyName(activity, permission));
          }
      } else {
          Log.i(TAG, String.format("Permission %s has already been granted", permission));
      }
  }

  public static void checkPermission(Fragment fragment, String permission) {
      // The fragment must be attached, since its context is what checkSelfPermission is given.
      if (ContextCompat.checkSelfPermission(fragment.getContext(), permission)!= PackageManager.PERMISSION_GRANTED) {
          // Permission is not granted
          permissionsList.add(permission);
          // Should we show an explanation?
          if (fragment.shouldShowRequestPermissionRationale(permission)) {
              // Collect its name for the rationale message
              permissionNeeded.add(permissionFriendlyName(fragment.getContext(), permission));
          }
      }else {
          Log.i(TAG, String.format("Permission %s has already been granted", permission));
      }
  }

  /**
   * Requests through ActivityCompat, so results arrive in the activity's
   * onRequestPermissionsResult under permissionRequestCode.
   */
  public static void requestPermissionsInternal(Activity activity, ArrayList<String> permissionsToRequest,
                                                int permissionRequestCode) {
      // No explanation needed, we can request the permission.
      ActivityCompat.requestPermissions(activity,
              permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
              permissionRequestCode);
  }

  /**
   * Requests through the fragment itself, so its own onRequestPermissionsResult gets the result;
   * this throws IllegalStateException if the fragment is not attached to an activity.
   */
  public static void requestPermissionsInternal(Fragment fragment, ArrayList<String> permissionsToRequest,
                                                int permissionRequestCode) {
      //No explanation needed, we can request the permission.
      fragment.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
              permissionRequestCode);
  }

  /**
   * Gets a human friendly name of given permission.
   *
   * @param context    context
   * @param permission android permission
   * @return Human friendly name or null
   */
  @Nullable
  public static String permissionFriendlyName(Context context, String permission) {
      // Only five permissions have names; any other, such as READ_EXTERNAL_STORAGE, gives null,
      // which the rationale message builders skip.
      String permissionFriendlyName;
      switch (permission) {
          case Manifest.permission.CAMERA:
              permissionFriendlyName = context.getString(R.string.camera);
              break;
          case Manifest.permission.WRITE_EXTERNAL_STORAGE:
              permissionFriendlyName = context.getString(R.string.storage);
              break;
          case Manifest.permission.GET_ACCOUNTS:
              permissionFriendlyName = context.getString(R.string.accounts);
              break;
          case Manifest.permission.WRITE_CALENDAR:
              permissionFriendlyName = context.getString(R.string.device_calendar);
              break;
          case Manifest.permission.RECORD_AUDIO:
              permissionFriendlyName = context.getString(R.string.device_microphone);
              break;
          default:
              permissionFriendlyName = null;
      }
      return permissionFriendlyName;
  }

  /**
   *
   * @param activity  activity
   * @param requestCode request code
   */
  public static void goToAppSettings(Activity activity, int requestCode) {
      if (activity == null) {
          return;
      }
      // Opens the system details page for this app, addressed by a package URI built from the
      // package name; the activity gets the outcome in onActivityResult under requestCode.
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
      intent.setData(uri);
      activity.startActivityForResult(intent, requestCode);
  }

  /**
   *
   * @param fragment  fragment
   * @param requestCode request code
   */
  public static void goToAppSettings(Fragment fragment, int requestCode) {
      // A detached fragment has no context or host to start from, so the call returns without
      // doing anything.
      if (fragment == null || !fragment.isAdded()) {
          return;
      }
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
      intent.setData(uri);
      fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Finds the first entry equal to permission, ignoring case, and returns whether its result is
   * PERMISSION_GRANTED; false if it is absent. For example, permissions [CAMERA, RECORD_AUDIO]
   * with results [GRANTED, DENIED] give false for RECORD_AUDIO. grantResults must reach at least
   * the index of the match.
   */
  public static boolean isPermissionGranted(String[] permissions, int[] grantResults,
                                  String permission) {
      boolean permissionGranted = false;
      for (int i = 0; i < permissions.length; i++) {
          if (permission.equalsIgnoreCase(permissions[i])) {
              permissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
              break;
          }
      }
      return permissionGranted;
  }

  public static void permissionDenied(final Activity activity, String permission, String snackbarTitle,
                                      String snackbarText, int animationId, final int requestCode) {
      Log.i(TAG, permission + " permission was NOT granted.");
      // isPermissionDeniedForever is true when the platform would show an explanation, so the
      // block below runs only when it would not.
      boolean permissionDeniedForever = isPermissionDeniedForever(activity, permission);
      final UserDefaultsHelper defaultsHelper = UserDefaultsHelper.getInstance();
      if (!permissionDeniedForever) {
          // An animationId of 1 or more shows an indefinite snackbar whose button opens the app
          // settings. It then returns before any count is stored or the plain snackbar is shown;
          // animationId is used only for this test.
          if (animationId >= 1) {
              // findViewById gives null when the layout has no main_frame view, and showSnackBar
              // then shows nothing.
              showSnackBar(activity.findViewById(R.id.main_frame), snackbarTitle,
                      activity.getString(R.string.enable), Snackbar.LENGTH_INDEFINITE,
                      new SnackBarCallback() {
                  @Override
                  public void onSnackBarOK() {
                      goToAppSettings(activity, requestCode);
                  }

                  @Override
                  public void onSnackBarDismissed() {

                  }
              });
              return;
          }
          // Cases fall through: each permission also marks the ones listed after it
          switch (permission) {
              // For example, CAMERA stores 1 for the camera, storage and calendar counts.
              // WRITE_EXTERNAL_STORAGE stores 1 for storage and calendar, and any other permission
              // stores nothing.
              case Manifest.permission.CAMERA:
                  defaultsHelper.setCameraPermissionDenialCount(activity, 1);
              case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                  defaultsHelper.setStoragePermissionDenialCount(activity, 1);
              case Manifest.permission.WRITE_CALENDAR:
                  defaultsHelper.setCalendarPermissionDenialCount(activity, 1);
                  break;
          }
      }
      // Reached on every path except the settings snackbar: a long snackbar with snackbarText and
      // no button, since the action is null.
      showSnackBar(activity.findViewById(R.id.main_frame), snackbarText, null,
              Snackbar.LENGTH_LONG, new SnackBarCallback() {
                  @Override
                  public void onSnackBarOK() {

                  }

                  @Override
                  public void onSnackBarDismissed() {

                  }
              });
  }

  public static void showSnackBar(View view, String message, String action, int duration, final SnackBarCallback callback) {
      // A null view or message shows nothing, and the callback is never called.
      if (view == null || message == null) {
          return;
      }
      Snackbar snack = Snackbar.make(view, message, duration);
      View snackbarView = snack.getView();
      // R.id.snackbar_text is the message TextView inside the Material snackbar layout; its text
      // is forced to white.
      TextView textView = snackbarView.findViewById(R.id.snackbar_text);
      textView.setTextColor(Color.WHITE);

      if (callback != null) {
          // The button is added only when there is both a callback and non-empty action text, so a
          // null action gives a snackbar without a button.
          if (!TextUtils.isEmpty(action)) {
              snack.setAction(action, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      callback.onSnackBarOK();
                  }
              });
          }
          // Called on every dismissal, including the one that follows an action tap, a timeout or
          // a swipe; the event code is ignored.
          snack.addCallback(new Snackbar.Callback() {
              @Override
              public void onDismissed(Snackbar snackbar, int event) {
                  callback.onSnackBarDismissed();
              }
          });
      }
      snack.show();
  }

  /**
   * Returns true only when both arguments are non-null and shouldShowRequestPermissionRationale is
   * true for the permission.
   */
  public static boolean isPermissionDeniedForever(Activity activity, String permission) {
      return !(activity == null || permission == null) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
  }

  /**
   * Fragment form of the same check, using the fragment's own rationale flag.
   */
  public static boolean isPermissionDeniedForever(Fragment fragment, String permission) {
      return !(fragment == null || permission == null) && fragment.shouldShowRequestPermissionRationale(permission);
  }

  /**
   * A null context or an empty or null permission gives false without asking the system.
   */
  public static boolean isPermissionGranted(Context context, String permission) {
      return !(context == null || TextUtils.isEmpty(permission))
              && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
