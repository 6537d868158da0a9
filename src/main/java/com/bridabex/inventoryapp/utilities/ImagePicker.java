/*
 * Gets image URIs from the camera, the photo library or the document picker and hands them to a
 * Handler.Callback. An entry point stores the activity and callback and either shows an action
 * sheet or launches a system intent. The host activity must forward its onActivityResult to
 * handleActivityResult. That method adds the picked URI to capturedImages, first rotating camera
 * shots in place. doCompletion then delivers a copy of the list and drops the callback. Camera
 * files are created in a cache subfolder, and their paths are kept in removableFiles until cleanup
 * deletes them.
 */
package com.bridabex.inventoryapp.utilities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.ReportNewBarcodeActivity;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /**
     * handleActivityResult only recognises these two request codes, so the host must pass them
     * through unchanged; the document picker also uses SELECT_PHOTO.
     */
    public static final int TAKE_PHOTO = 1001;
	public static final int SELECT_PHOTO = 1000;

    public File appDir;

    /**
     * Grows with every camera shot across requests and is emptied only by cleanup.
     */
    public List<String> removableFiles = new ArrayList<>();
    /**
     * Replaced at each entry point and cleared before each intent launch, so it holds only the
     * current request's result.
     */
    public List<Uri> capturedImages;

    //completion是一个执行完成后会被调用的接口
    public Handler.Callback completion;
    public FragmentActivity activity;
    /**
     * When true, the library and document intents get EXTRA_ALLOW_MULTIPLE on API 18 and later.
     */
    public boolean allowMultiple;
    /**
     * Set before the camera intent starts; the camera result is handled by reading this URI rather
     * than the returned Intent.
     */
    public Uri lastPhotoTaken;

    public enum UISourceType { UISourceTypeCamera, UISourceTypePhotoLibrary, UISourceDocument }

    public ImagePicker() {
        capturedImages = new ArrayList<>();
        // The folder is the external cache directory followed by a subfolder named after the
        // brand's display name.
        String path = SubWayApplication.Companion.getAppContext().getExternalCacheDir() + String.format("/%s/", Brand.shared().info.appDisplayName());

        appDir = new File(path);
        // The result of mkdirs is not checked; an existing folder is left as is.
        appDir.mkdirs();
    }

    /**
     * Copies the paths into an array for removeFiles, then clears the list so later calls do not
     * delete the same paths again.
     */
    public void cleanup() {
        if (removableFiles != null && removableFiles.size() > 0) {

            String[] arr = new String[removableFiles.size()];

            for (int i = 0; i < removableFiles.size(); i++) {
                arr[i] = removableFiles.get(i);
            }

            Utilities.getUtilities().removeFiles(arr);
            removableFiles.clear();
        }
    }

    //拍照或者选择
    public void takeOrSelectImageWithViewController(FragmentActivity activity, View containingView, Handler.Callback completion) {
        // Button tags drive the choice: -1 completes with nothing captured, 0 requests the camera
        // permission and then opens the camera, and 1 opens the library.
        this.activity = activity;
        this.completion = completion;
        capturedImages = new ArrayList<>();
        IPhoneStylePopupWindow.OnItemClickListener listener = view -> {
            int selectedIndex = (int)(view.getTag());

            switch (selectedIndex) {
                case -1:
                    doCompletion();
                    break;

                case 0:
                    // Uses request code 0 and passes the activity's root content view; the camera
                    // opens only from the callback.
                    PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0, activity.findViewById(android.R.id.content), () -> {
                        showImagePickerForCamera();
                    });
                    break;
                case 1:
                    showImagePickerForPhotoPicker();
                    break;
            }
        };

        IPhoneStylePopupWindow sheet = new IPhoneStylePopupWindow(activity, true, true);
        // An empty title hides the title row, so the sheet begins with the buttons.
        sheet.setTitle("", R.color.light_grey);
        sheet.addCancelButton(activity.getString(R.string.cancel), listener);

        sheet.addButton(activity.getString(R.string.take_photo), listener, 0);
        sheet.addButton(activity.getString(R.string.choose_from_photo_library), listener, 1);
        sheet.showAtLocation(containingView, Gravity.BOTTOM, 0, 0);
    }



    @SuppressLint("NewApi")
    private void rotateImageWithAngle(Context context, Uri uri, int angle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream in = Utilities.getUtilities().openInputStreamFromUri(context, uri);

        if (in != null) {
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, options);

            try {
                in.close();
            } catch (IOException e) {

                SubwayLog.e("Unable to close stream");
            }
        }

        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();

            // Rotation is applied on every API level. For example, rotating a 1000x800 image by
            // 90 pivots on (500,400), and createBitmap returns an 800x1000 result.
            Matrix matrix = new Matrix();
            matrix.setRotate(angle, options.outWidth / 2, options.outHeight / 2);

            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            saveBitmap(uri, b);
        } catch (Exception exception) {
        }
    }



    /**
     * Writes the bitmap as PNG to the URI through the content resolver. PNG ignores the quality
     * value. The File is returned even if it could not be opened.
     */
    private File saveBitmap(Uri path, Bitmap bitmap) {
        String imagePath = path.getPath();
        File imageFile = new File(imagePath);

        OutputStream fOut = null;

        try {
            // Opening through the content resolver lets the write reach FileProvider content URIs
            // as well as file URIs.
            fOut = SubWayApplication.Companion.getAppContext().getContentResolver().openOutputStream(path);
        } catch (IOException e) {
            return imageFile;
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
        } finally {
            try {
                fOut.close();
            } catch (IOException e) {
            }
        }

        return imageFile;
    }








    /**
     * The callback fires only when at least one URI was captured, but it is cleared in every case.
     * So a cancel or a null result ends the request silently, and a second result cannot reach the
     * same callback.
     */
    private void doCompletion() {
        if (completion != null && capturedImages.size() > 0) {
            Message msg = new Message();
            // The receiver gets a copy, so the later clearing of capturedImages does not change
            // the list it holds.
            msg.obj = new ArrayList<>(capturedImages);
            completion.handleMessage(msg);
        }

        completion = null;
    }

    /**
     * Show the image picker for the given source type
     *
     * @param sourceType source type
     */
    private void showImagePickerForSourceType(UISourceType sourceType) {
        // Clears the previous request's state so a stale URI cannot be delivered.
        capturedImages.clear();
        lastPhotoTaken = null;

        if (sourceType == UISourceType.UISourceTypePhotoLibrary) {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            if (allowMultiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            activity.startActivityForResult(intent, SELECT_PHOTO);

        } else if (sourceType == UISourceType.UISourceTypeCamera) {

            // The file name joins appDir, the brand display name and a unique id, with a .jpg
            // extension.
            String externalFilePath = String.format("%s/%s%s.jpg", appDir, Brand.shared().info.appDisplayName(), Utilities.getUtilities().generateUniqueIdString());
            File file = new File(externalFilePath);

            try {
                file.createNewFile();
                // The path is recorded for cleanup only if createNewFile does not throw; the
                // intent is launched either way.
                removableFiles.add(externalFilePath);

            } catch (IOException e) {
                SubwayLog.e("Unable to create a new file: %s", externalFilePath);
            }

            // The authority is the package name plus ".provider", which must match the
            // FileProvider declared for the app.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            lastPhotoTaken = uri;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // Every activity that can handle the capture intent is granted read and write access,
            // so whichever camera app runs can write to the content URI.
            List<ResolveInfo> resolvedIntentActivities = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION| Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            activity.startActivityForResult(intent, TAKE_PHOTO);

        } else if (sourceType == UISourceType.UISourceDocument) {

            // Any MIME type is accepted, and the result returns under SELECT_PHOTO like a library
            // pick.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");

            if(allowMultiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            activity.startActivityForResult(intent, SELECT_PHOTO);
        }
    }

    /**
     * Launches the document picker directly, with no action sheet.
     */
    public void showDocumentPicker(FragmentActivity activity, View containingView, Handler.Callback completion) {
        this.activity = activity;
        this.completion = completion;
        this.capturedImages = new ArrayList<>();

        showImagePickerForSourceType(UISourceType.UISourceDocument);
    }

    /**
     * Results with other request codes are ignored. A library or document result uses
     * data.getData() with angle 0, so it is never rotated. A camera result uses the stored URI and
     * the angle from rotateByWithContext. Any result other than RESULT_OK is treated as a cancel.
     */
    public void handleActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PHOTO) {

            SubwayLog.i("Select Photo returned, resultCode: %d", resultCode);

            if (resultCode == Activity.RESULT_OK) {
                SubwayLog.v("Image selected: %s", (data != null && data.getData() != null) ? data.getData().toString() : "null");
                imagePickerControllerDidFinishPickingMediaWithInfo(activity, (data != null) ? data.getData() : null, 0);

            } else {
                imagePickerControllerDidCancel();
            }

        } else if (requestCode == TAKE_PHOTO) {
            SubwayLog.i("Take Photo returned, resultCode: %d", resultCode);

            if (resultCode == Activity.RESULT_OK) {
                SubwayLog.v("Image taken: %s", lastPhotoTaken());
                imagePickerControllerDidFinishPickingMediaWithInfo(activity, lastPhotoTaken(), Utilities.getUtilities().rotateByWithContext(activity));
            } else {
                imagePickerControllerDidCancel();
            }
        }
    }

    /**
     * Because the list is emptied first, doCompletion only drops the callback without invoking it.
     */
    public void imagePickerControllerDidCancel() {
        capturedImages.clear();

        doCompletion();
    }

    /**
     * A null URI adds nothing, yet doCompletion still runs and ends the request. A nonzero angle
     * rewrites the image before its URI is added.
     */
    public void imagePickerControllerDidFinishPickingMediaWithInfo(Context context, Uri imageUri, int exifRotateAngle) {
        if (imageUri != null) {

            if (exifRotateAngle != 0) rotateImageWithAngle(context, imageUri, exifRotateAngle);

            capturedImages.add(imageUri);
        }

        doCompletion();
    }

    public void imagePickerControllerDidFinishPickingMediaWithInfo(List<Uri> imageUris) {
        // A null list adds nothing; whatever was already captured is still delivered.
        if (imageUris != null) capturedImages.addAll(imageUris);

        doCompletion();
    }

    public void showImagePickerForCamera() {
        showImagePickerForSourceType(UISourceType.UISourceTypeCamera);
    }

    private void showImagePickerForPhotoPicker() {
        showImagePickerForSourceType(UISourceType.UISourceTypePhotoLibrary);
    }

    public Uri lastPhotoTaken() {
        return lastPhotoTaken;
    }

    //判断应用是否有相机功能，然后展示点击后的popup
    public void takeOrSelectImageWithViewController(Fragment containingController, View containingView, Handler.Callback completion) {
        this.activity = containingController.getActivity();
        this.completion = completion;
        this.capturedImages = new ArrayList<>();

        boolean HAS_CAMERA = UtilsKt.getHasCamera(activity);

        //如果应用没有相机功能则直接跳转浏览本地相册
        if (!HAS_CAMERA) {
            showImagePickerForPhotoPicker();
        } else {

            IPhoneStylePopupWindow sheet = new IPhoneStylePopupWindow(activity, true, true);

            //这是点击按钮后的popup
            IPhoneStylePopupWindow.OnItemClickListener listener = view -> {

                int selectedIndex = (int)(view.getTag());

                switch (selectedIndex) {
                    case -1:
                        doCompletion();
                        break;

                    //拍照
                    case 0:
                        // Stays null for any activity type not listed below, and that null is
                        // passed to the permission request.
                        View innerView = null;

                        //不同页面有不同的container的id,所以需要分别进行赋值
                        if (activity instanceof ReportNewBarcodeActivity)
                            innerView = activity.findViewById(R.id.main_frame);

                        else if (activity instanceof QNetBasicActivity)
                            innerView = activity.findViewById(com.bridabex.GoVentory.R.id.container);

                        else if (activity instanceof QNetComplaintListActivity)
                            innerView = activity.findViewById(com.bridabex.GoVentory.R.id.container);

                        else if (activity instanceof WithdrawalItemActivity)
                            innerView = activity.findViewById(R.id.main_frame);

                        PermissionUtils.requestPermissions(containingController, new String[]{Manifest.permission.CAMERA}, 9, innerView, () -> {
                            showImagePickerForCamera();
                        });
                        break;
                    //从本地的相册获取
                    case 1:
                        showImagePickerForPhotoPicker();
                        break;
                }
            };
            sheet.setTitle("", R.color.light_grey);
            sheet.addCancelButton(activity.getString(R.string.cancel), listener);

            sheet.addButton(activity.getString(R.string.take_photo), listener, 0);
            sheet.addButton(activity.getString(R.string.choose_from_photo_library), listener, 1);

            sheet.showAtLocation(containingView, Gravity.BOTTOM, 0, 0);
        }
    }
}
