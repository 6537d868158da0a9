/*
 * A Handler.Callback that passes the captured activity and each message to
 * StartScreenFragment.showOrderListFragment, then returns false so the Handler continues.
 */
package app.startscreen;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;

public final class StartScreenActivityHandler implements Handler.Callback {
    private final FragmentActivity activity;

    public StartScreenActivityHandler(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        StartScreenFragment.showOrderListFragment(this.activity, message);
        return false;
    }
}
