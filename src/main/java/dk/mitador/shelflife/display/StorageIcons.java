/*
 * Picks a drawable by the suffix of the storage field name, testing freezer, refrigerator, outside
 * and table in that order, and throws for any other name.
 */
package dk.mitador.shelflife.display;

import dk.mitador.shelflife.R;

/**
 * The icon of a storage field by its place, the last part of its name (field_sl_opened_freezer is
 * a freezer).
 */
public class StorageIcons {

   public static int getStorageIcon(final String storageType) {
      if (storageType.endsWith("_freezer")) {
         return R.drawable.storage_freezer;
      } else if (storageType.endsWith("_refrigerator")) {
         return R.drawable.storage_refrigerator;
      } else if (storageType.endsWith("_outside")) {
         return R.drawable.storage_outside;
      } else if (storageType.endsWith("_table")) {
         return R.drawable.storage_table;
      }
      // A null name fails earlier, with a NullPointerException from endsWith.
      throw new IllegalArgumentException("Unknown storage type: " + storageType);
   }
}
