/*
 * Declares accessors for one answer: an int id, an int resultId that links by number, a
 * questionType and questionKey, and both an integer and a string value slot.
 */
package app.realm.proxy;

public interface QuestionAnswerRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public int realmGet$resultId();
	public void realmSet$resultId(int value);
	public String realmGet$questionType();
	public void realmSet$questionType(String value);
	public String realmGet$questionKey();
	public void realmSet$questionKey(String value);
	public int realmGet$integerValue();
	public void realmSet$integerValue(int value);
	public String realmGet$stringValue();
	public void realmSet$stringValue(String value);
}
