/*
 * Single-method callback that is handed a value of type T through onChange.
 */
package app.realm.proxy;

public interface ChangeListener<T> {
    void onChange(T value);
}
