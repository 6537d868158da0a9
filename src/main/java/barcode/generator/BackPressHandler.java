/*
 * Handler callback that, on any message, forwards a back press to the fragment held by the given
 * generate task and reports the message as handled.
 */
package barcode.generator;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;

public class BackPressHandler implements Handler.Callback {

	public final BarcodeMainFragment.BarcodeGenerateTask fragment;
	
	public BackPressHandler(BarcodeMainFragment.BarcodeGenerateTask fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		
		this.fragment.fragment.backPressed();
		
		return true;
	}
	
}
