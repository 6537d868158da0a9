/*
 * Declares get/set pairs for a persisted message record. Its creation, read, received and
 * last-modified dates are kept as strings, not date types. importance, isTest and usesHtml are
 * plain ints, so none of them can be null. The record has two int identifiers, pkId and messageId,
 * besides a string key and a payload string.
 */
package app.realm.proxy;

public interface MessageProxyInterface {

    String realmGet$action();

    String realmGet$creationDate();

    String realmGet$dateRead();

    String realmGet$dateReceived();

    String realmGet$details();

    String realmGet$flags();

    int realmGet$importance();

    int realmGet$isTest();

    String realmGet$key();

    String realmGet$lastModified();

    int realmGet$messageId();

    String realmGet$payLoadData();

    int realmGet$pkId();

    String realmGet$sender();

    String realmGet$source();

    String realmGet$storeNumber();

    String realmGet$title();

    int realmGet$usesHtml();

    void realmSet$action(String value);

    void realmSet$creationDate(String value);

    void realmSet$dateRead(String value);

    void realmSet$dateReceived(String value);

    void realmSet$details(String value);

    void realmSet$flags(String value);

    void realmSet$importance(int value);

    void realmSet$isTest(int value);

    void realmSet$key(String value);

    void realmSet$lastModified(String value);

    void realmSet$messageId(int value);

    void realmSet$payLoadData(String value);

    void realmSet$pkId(int value);

    void realmSet$sender(String value);

    void realmSet$source(String value);

    void realmSet$storeNumber(String value);

    void realmSet$title(String value);

    void realmSet$usesHtml(int value);
}
