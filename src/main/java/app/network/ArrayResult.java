/*
 * Pairs a JSON array with an arbitrary tag object so that both travel together.
 */
package app.network;

import org.json.JSONArray;

public class ArrayResult {
    public JSONArray array;
    public Object tag;

    public ArrayResult(JSONArray array, Object tag){
        this.array = array;
        this.tag = tag;
    }
}
