/*
 * Mutable holder for a single string value, set at construction and public for later change.
 */
package app.inventory.internal.database.manager;

public class ValueHolder {

    public String value;

    public ValueHolder(int constant, String value) {
        this.value = value;
    }
}
