/*
 * Declares get/set pairs for a persisted survey question: int id, surveyId, position and limit, a
 * boolean isMandatory, and strings for key, prompt, answer type and flags. Every numeric and
 * boolean field is a primitive, so none can be null.
 */
package app.realm.proxy;

public interface SurveyQuestionProxyInterface {

    String realmGet$answerType();

    String realmGet$flags();

    int realmGet$id();

    boolean realmGet$isMandatory();

    String realmGet$key();

    int realmGet$limit();

    int realmGet$position();

    String realmGet$prompt();

    int realmGet$surveyId();

    void realmSet$answerType(String value);

    void realmSet$flags(String value);

    void realmSet$id(int value);

    void realmSet$isMandatory(boolean value);

    void realmSet$key(String value);

    void realmSet$limit(int value);

    void realmSet$position(int value);

    void realmSet$prompt(String value);

    void realmSet$surveyId(int value);
}
