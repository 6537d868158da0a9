/*
 * Receives a tap on a location row along with the row's adapter position.
 */
package app.location.settings;

public interface LocationRowClickListener {
    void onClick(LocationRowView row, int position);
}
