/*
 * Empty interface with no members; LocationPresenter implements it.
 */
package app.location.settings;

public interface LocationPresenterContract {
}
