/*
 * Holds a JSON object for later use; the constructor's metadata argument is accepted but not kept.
 */
package app.network;

import com.bridabex.inventoryapp.services.SVFileMetadata;

import org.json.JSONObject;

public class JsonMetadataHolder
{
    public JSONObject json;

    public JsonMetadataHolder(SVFileMetadata metadata, JSONObject json)
    {
        this.json = json;
    }
}
