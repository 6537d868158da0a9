/*
 * Single-method callback that receives one boolean result.
 */
package app.ui.listsection;

public interface BooleanCallback {
    void callback(boolean confirmed);
}
