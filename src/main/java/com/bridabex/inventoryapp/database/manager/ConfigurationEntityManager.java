/*
 * Gives thin access to stored ConfigurationEntity records through RealmService: listing them,
 * deleting one, copying all into a RealmList, and finding one by any attribute.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;

import java.util.List;

import io.realm.RealmList;

public class ConfigurationEntityManager {

    /**
     * Returns the RealmService result as it comes, while findAll copies the same records into a
     * new RealmList.
     */
    public static List<ConfigurationEntity> allConfigs() {
        return RealmService.getInstance().findAll(ConfigurationEntity.class);
    }

    public static void delete(ConfigurationEntity configurationEntity) {
        RealmService.getInstance().delete(configurationEntity);
    }

    /**
     * Builds a new RealmList and fills it with every stored configuration through addAll.
     */
    public static RealmList<ConfigurationEntity> findAll() {
        RealmList<ConfigurationEntity> configurationEntities = new RealmList<>();
        configurationEntities.addAll(RealmService.getInstance().findAll(ConfigurationEntity.class));
        return configurationEntities;
    }

    /**
     * The attribute is a field name passed straight to RealmService.find, so this one method
     * serves lookups on any string field.
     */
    public static ConfigurationEntity findFirstByAttribute(String attribute, String value) {
        return RealmService.getInstance().find(attribute,value,ConfigurationEntity.class);
    }
}
