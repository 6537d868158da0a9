package com.bridabex.inventoryapp.realm;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.realm.RealmObject;

public class EntityHelper extends RealmObject {

  public int id;

  public static abstract class RowDictBlock {
    public abstract void callback(Map<String, String> entity);
  }

  public static abstract class FilterBlock {
    public abstract boolean callback(Map<String, String> entity);
  }

  public static abstract class UpdateBlock {
    public abstract void callback(Object obj, Map<String, String> entity);
  }

  public static abstract class RemoveBlock {
    public abstract void callback(Collection<Object> removeObjects);
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public static void processRowDictArray(List<Map<String, String>> protoList,
      RowDictBlock rowDictBlock) {
    // protoList must not be null. With a null block the rows are walked and nothing happens.
    for (Map<String, String> aProtoList : protoList) {
      if (rowDictBlock != null) {
        rowDictBlock.callback(aProtoList);
      }
    }
  }

  /**
   * Matches each row to an existing object by the row's value for {@code key}; matched objects are
   * taken out of {@code objects}, and whatever is left is handed to {@code removeBlock}.
   */
  public static void syncManagedObjects(final String key, final Map<String, Object> objects,
      List<Map<String, String>> protoList,
      final FilterBlock filterBlock,
      final UpdateBlock updateBlock,
      final RemoveBlock removeBlock) {
    if (objects == null) {
      return;
    }
    processRowDictArray(protoList, new RowDictBlock() {
      @Override
      public void callback(Map<String, String> aProto) {
        // A row with a missing or empty key value is skipped, so it neither updates nor keeps any
        // object from removal.
        String value = aProto.get(key);
        if (value != null && value.length() != 0) {
          if (filterBlock == null || filterBlock.callback(aProto)) {
            // When nothing matches, updateBlock receives null as the existing object. The same happens to a
            // second row with an already-matched key, because the first match removed it.
            Object existing = objects.get(value);
            if (existing != null) {
              // The caller's map is changed. Matched entries are dropped so they are not passed to
              // removeBlock.
              objects.remove(value);
            }
            if (updateBlock != null) {
              updateBlock.callback(existing, aProto);
            }
          }
        }
      }
    });
    if (removeBlock != null) {
      // Passes the map's values view of the unmatched objects, which also happens when protoList
      // is empty.
      removeBlock.callback(objects.values());
    }
  }
}
