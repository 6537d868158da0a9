/*
 * Declares get and set accessor pairs for a question image record: an id and key, normal and
 * selected image URL strings, text, an int position, an int questionId and a template flag.
 */
package app.realm.proxy;

public interface QuestionImageProxy {
    public int realmGet$id();
    public void realmSet$id(int value);
    public java.lang.String realmGet$key();
    public void realmSet$key(java.lang.String value);
    public java.lang.String realmGet$normalImageURL();
    public void realmSet$normalImageURL(java.lang.String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public java.lang.String realmGet$text();
    public void realmSet$text(java.lang.String value);
    public java.lang.String realmGet$selectedImageURL();
    public void realmSet$selectedImageURL(java.lang.String value);
    public int realmGet$questionId();
    public void realmSet$questionId(int value);
    public boolean realmGet$isTemplate();
    public void realmSet$isTemplate(boolean value);
}
