/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.misc;

public class PlaceholderHolder {}
