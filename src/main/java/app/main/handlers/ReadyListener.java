/*
 * Interface with no methods, so implementing it adds no behaviour by itself.
 */
package app.main.handlers;

public interface ReadyListener {
}
