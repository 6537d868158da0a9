/*
 * Declares no methods; LocationItemSections implements it as a type.
 */
package app.location.settings;

public interface SectionProvider {
}
