/*
 * Click listener that starts the sign-in fragment's forgot-access-code action, with throttling
 * left to the ThrottleClickListener base it extends.
 */
package app.signin.callbacks;

import android.view.View;

import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

public class ForgotAccessCodeClickListener extends ThrottleClickListener {

    public final SignInFragmentMain signInFragment;

    //Constructor
    public ForgotAccessCodeClickListener(SignInFragmentMain signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClickWithThrottle(View v) {
        signInFragment.forgotAccessCodeAction();
    }
}
