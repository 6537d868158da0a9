/*
 * Empty interface declaring no members; no shown class implements it.
 */
package app.location.settings;

public interface LocationRowContract {
}
