package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;

import java.util.List;

import app.realm.proxy.a0;

public class ConfigurationEntityManager {

    public static List<ConfigurationEntity> allConfigs() {
        return RealmService.getInstance().findAll(ConfigurationEntity.class);
    }

    public static void delete(ConfigurationEntity configurationEntity) {
        RealmService.getInstance().delete(configurationEntity);
    }

    /**
     * Builds a new a0 and fills it with every stored configuration through addAll.
     */
    public static a0<ConfigurationEntity> findAll() {
        a0<ConfigurationEntity> configurationEntities = new a0<>();
        configurationEntities.addAll(RealmService.getInstance().findAll(ConfigurationEntity.class));
        return configurationEntities;
    }

    /**
     * attribute is the field name to query on, and value is matched against that field.
     */
    public static ConfigurationEntity findFirstByAttribute(String attribute, String value) {
        return RealmService.getInstance().find(attribute,value,ConfigurationEntity.class);
    }
}
