/*
 * Wraps a RealmResults of RealmObject type in a LiveRealmData.
 */
package com.bridabex.inventoryapp.extensions

import com.bridabex.inventoryapp.realm.kotlinhelpers.LiveRealmData
import io.realm.RealmObject
import io.realm.RealmResults

fun <T : RealmObject> RealmResults<T>.asLiveData(): LiveRealmData<T> = LiveRealmData(this)
