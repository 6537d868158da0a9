/*
 * Completion handler that stores a server reply on the target holder: with no error value, the
 * data string is parsed from JSON into response; otherwise the error value's text goes into
 * errorMessage.
 */
package barcode.generator;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.JSONHelper;

public class BarcodeQueryCallback extends RestServiceClient.CompletionHandler {

	public final BarcodeMainFragment.BarcodeServerResponse target;
	
	public BarcodeQueryCallback(BarcodeMainFragment.BarcodeGenerateTask task, BarcodeMainFragment.BarcodeServerResponse target) {
		this.target = target;
	}
	
	@Override
	public void callback(Object data, Object optional) {
		if (optional == null) {
             this.target.response = JSONHelper.objectFromJSONString((String) data);
        } else {
            target.errorMessage = String.valueOf(optional);
        }
	}

}
