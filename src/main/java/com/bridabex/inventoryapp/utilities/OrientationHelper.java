/*
 * Classifies the default display's rotation as portrait or landscape. getScreenOrientation returns
 * the code 1, 2 or 0, and currentOrientation maps those codes to SIOrientation values.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.view.WindowManager;

public class OrientationHelper {
    public static SIOrientation currentOrientation(Context ctx) {
        SIOrientation siOrientation;
        int displayOrientation = getScreenOrientation(ctx);
        switch (displayOrientation) {
            case 1:
                siOrientation = SIOrientation.SIOrientationPortrait;
                break;
            case 2:
                siOrientation = SIOrientation.SIOrientationLandscape;
                break;
            default:
                siOrientation = SIOrientation.SIOrientationUnknown;
                break;
        }
        return siOrientation;
    }

    public static int getScreenOrientation(Context context) {
        int i = 0;
        if (context != null) {
            // Rotations 0 and 2 (0° and 180°) count as portrait, and 1 and 3 (90° and 270°) as
            // landscape. A null context leaves 0, which currentOrientation turns into
            // SIOrientationUnknown.
            switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
                case 0:
                case 2:
                    i = 1;
                    break;
                case 1:
                case 3:
                    i = 2;
                    break;
            }
        }
        return i;
    }

    public enum SIOrientation {
        SIOrientationUnknown,
        SIOrientationPortrait,
        SIOrientationLandscape
    }
}
