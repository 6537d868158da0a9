/*
 * Count and optional error that round-trip through JSON for broadcast extras.
 */
package com.bridabex.inventoryapp.operations.core;

import com.bridabex.inventoryapp.utilities.SVError;

import org.json.JSONObject;

public class UpdateOperationResult {
	public int count;
	public SVError error;
	public UpdateOperationResult() {
		count = 0;
	}

	public UpdateOperationResult(int count, SVError error) {
		this.count = count;
		this.error = error;
	}

	/**
	 * A missing count reads as -1, and an error is built only when "code" exists. Parse failures
	 * are swallowed and leave the fields unchanged.
	 */
	public void deserialize(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			count = jsonObject.optInt("count", -1);
			if( jsonObject.has("code")) {
				error = new SVError();
				error.code = jsonObject.optInt("code", -1);
				error.description = jsonObject.optString("description");
				error.localizedDescription = jsonObject.optString("localizedDescription");
			}
		} catch( Exception ignored ) {
		}
	}

	/**
	 * Example: count 3 with no error gives {"count":3}; the error keys are written only when an
	 * error is set.
	 */
	public String serialize() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("count", count);
			if( error != null ) {
				jsonObject.put("code", error.code);
				jsonObject.put("description", error.description);
				jsonObject.put("localizedDescription", error.localizedDescription);
			}
		} catch( Exception ignored ) {
		}
		return jsonObject.toString();
	}
}
