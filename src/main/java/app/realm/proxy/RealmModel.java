/*
 * Empty marker type; SurveyResultProxy keys its copy caches by it.
 */
package app.realm.proxy;

public interface RealmModel {
}
