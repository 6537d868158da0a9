/*
 * Adds to a view group the module that controls its visibility, so the group can be checked
 * against the current store's module; the Companion's create only forwards to the constructor.
 */
package com.bridabex.inventoryapp.appmodule;

import android.view.View;

import java.util.List;

public final class ChildrenViewGroupData extends BaseViewGroupData
{
   /**
    * Compared with the current module via isIncluded, so All keeps the group visible under any
    * single module.
    */
   public final AppModule associatedAppModule;

   public ChildrenViewGroupData(List<? extends View> views, AppModule inAssociatedAppModule)
   {
      super(views);

      this.associatedAppModule = inAssociatedAppModule;
   }

   public final AppModule getAssociatedAppModule()
   {
      return this.associatedAppModule;
   }

   /**
    * Companion object for static members.
    */
   public static final class Companion
   {
      public Companion() {}

      public ChildrenViewGroupData create(List<? extends View> views, AppModule associatedAppModule)
      {
         return new ChildrenViewGroupData(views, associatedAppModule);
      }
   }

   public static final ChildrenViewGroupData.Companion Companion = new ChildrenViewGroupData.Companion();
}
