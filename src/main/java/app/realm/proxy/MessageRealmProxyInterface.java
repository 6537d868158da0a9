/*
 * realmGet$/realmSet$ pairs for a Message record. It holds text fields such as title, details,
 * sender, source and payLoadData, plus dates, flags and ids, with no links to other records.
 */
package app.realm.proxy;

/**
 * Accessors of the stored fields of Message.
 */
public interface MessageRealmProxyInterface {
    String realmGet$action();
    /**
     * creationDate, dateRead, dateReceived and lastModified are all Strings, not Dates.
     */
    String realmGet$creationDate();
    String realmGet$dateRead();
    String realmGet$dateReceived();
    String realmGet$details();
    String realmGet$flags();
    int realmGet$importance();
    /**
     * isTest and usesHtml are ints, not booleans.
     */
    int realmGet$isTest();
    String realmGet$key();
    String realmGet$lastModified();
    /**
     * messageId and pkId are two separate int ids, and key is a third identifier held as a String.
     */
    int realmGet$messageId();
    String realmGet$payLoadData();
    int realmGet$pkId();
    String realmGet$sender();
    String realmGet$source();
    String realmGet$storeNumber();
    String realmGet$title();
    int realmGet$usesHtml();
    void realmSet$action(String action);
    void realmSet$creationDate(String creationDate);
    void realmSet$dateRead(String dateRead);
    void realmSet$dateReceived(String dateReceived);
    void realmSet$details(String details);
    void realmSet$flags(String flags);
    void realmSet$importance(int importance);
    void realmSet$isTest(int isTest);
    void realmSet$key(String key);
    void realmSet$lastModified(String lastModified);
    void realmSet$messageId(int messageId);
    void realmSet$payLoadData(String payLoadData);
    void realmSet$pkId(int pkId);
    void realmSet$sender(String sender);
    void realmSet$source(String source);
    void realmSet$storeNumber(String storeNumber);
    void realmSet$title(String title);
    void realmSet$usesHtml(int usesHtml);
}
