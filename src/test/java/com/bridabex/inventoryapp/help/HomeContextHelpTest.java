package com.bridabex.inventoryapp.help;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** H7 from the start: pulling the home screen down to update shows the home's context help from the cloud sheet. */
@RunWith(RobolectricTestRunner.class)
public class HomeContextHelpTest {
    @Test
    public void pullingHomeDownShowsItsContextHelp() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // the pull

        ContextHelpDialogSupport help = null;
        for (int wait = 0; wait < 40 && (help == null || !help.isShowing()); wait++) {
            idle(0.1);
            help = (ContextHelpDialogSupport) main.getSupportFragmentManager().findFragmentByTag(ContextHelpUtility.getInstance().TAG_CONTEXT_HELP_DIALOG);
        }
        assertNotNull("the home's context help shows", help);
        assertEquals("Pull down to update the store", ((TextView) help.requireView().findViewById(R.id.text)).getText().toString());
    }
}
