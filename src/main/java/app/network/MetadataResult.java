/*
 * Pairs a metadata holder with an untyped payload so that one result can carry both.
 */
package app.network;

public class MetadataResult
{
    public JsonMetadataHolder metadata;
    public Object payload;

    public MetadataResult(JsonMetadataHolder metadata, Object payload) {
        this.metadata = metadata;
        this.payload = payload;
    }
}
