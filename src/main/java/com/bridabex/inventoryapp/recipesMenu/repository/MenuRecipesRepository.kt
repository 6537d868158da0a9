package com.bridabex.inventoryapp.recipesMenu.repository

import com.bridabex.inventoryapp.recipesMenu.database.MenuRecipesDao
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.recipesMenu.view.model.CategorySection
import com.bridabex.inventoryapp.recipesMenu.view.model.FlavorSection
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection

class MenuRecipesRepository(private var recipesDao: MenuRecipesDao) {

  /*
   * Obtém todas as sections de categoria
   * */
  fun getAllCategorySections(): List<CategorySection>{
    val sections: MutableList<CategorySection> = mutableListOf()
    val categories = recipesDao.getMenuItemCategories()
    sections.addAll(categories.map { CategorySection(it) })
    // Sections must be Comparable; sorted() returns a new list, so the mutable builder never
    // leaves this method.
    return sections.sorted()
  }


  /*
   * Obtém todas as sections de flavor
   * */
  fun getAllFlavorSections(): List<FlavorSection>{
    val sections: MutableList<FlavorSection> = mutableListOf()
    val flavors = recipesDao.getMenuItemFlavors()
    sections.addAll(flavors.map{FlavorSection(it)})
    return sections.sorted()
  }

  /*
   * Obtem todas as sections de menuItem
   * */
  fun getAllMenuItemSections(): List<MenuItemSection>{
    val sections: MutableList<MenuItemSection> = mutableListOf()

    val menuItems = recipesDao.getMenuItems()
    sections.addAll(menuItems.map { MenuItemSection(it) })

    return sections.sorted()
  }

  /**
   * The nullable return type is never used, because this method always returns a list.
   */
  fun getDisabledCategorySections(): List<CategorySection> {
    val sections: MutableList<CategorySection> = mutableListOf()
    val categories = recipesDao.getMenuItemCategories()
    // A section is built for every category, and the removeAll below drops any section whose item
    // list is still empty.
    sections.addAll(categories.map{category ->
      if(category.isUserDisabled){
        val sec = CategorySection(category)
        sec.menuItems.addAll(category.menuItems.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      } else {
        // For a category that is not user-disabled, only its user-disabled items are listed. Items
        // that are only isDisabled stay out.
        val sec = CategorySection(category)
        sec.menuItems.addAll(category.menuItems.filter { it.isUserDisabled }.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      }
    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem desabilitado dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  /*
   * obtem as sections de Flavor desabilitadas
   * */
  fun getDisabledFlavorSections(): List<FlavorSection> {
    val sections: MutableList<FlavorSection> = mutableListOf()

    // popula a lista com sections, adicionando todas as MenuItemSections desabilitadas e seus flavors pai
    sections.addAll(recipesDao.getMenuItemFlavors().map { flavor ->
      if (flavor.isUserDisabled) {
        val sec = FlavorSection(flavor)
        sec.menuItems.addAll(flavor.menuItems.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      } else{
        val sec = FlavorSection(flavor)
        sec.menuItems.addAll(flavor.menuItems.filter { it.isUserDisabled }.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      }
    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem desabilitado dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  fun getDisabledMenuItemSections(): List<MenuItemSection> {
    val sections: MutableList<MenuItemSection> = mutableListOf()
    val menuItems = recipesDao.getMenuItems()

    sections.addAll(menuItems.filter{it.isUserDisabled}.map { MenuItemSection(it) })

    return sections.sorted()
  }

  fun getEnabledCategorySections(): List<CategorySection> {
    val sections: MutableList<CategorySection> = mutableListOf()

    // popula a lista com sections, adicionando todas as EnabledMenuItemSections e suas categorias pai
    sections.addAll(recipesDao.getMenuItemCategories().mapNotNull { category ->
      if (!category.isUserDisabled) {
        val sec = CategorySection(category)
        // Enabled means both flags are false. An item with either isDisabled or isUserDisabled set
        // is left out.
        sec.menuItems.addAll(category.menuItems.filter { !it.isDisabled && !it.isUserDisabled }.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      } else {
        null
      }
    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem habilitado dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  fun getEnabledFlavorSections(): List<FlavorSection> {
    val sections: MutableList<FlavorSection> = mutableListOf()

    // popula a lista com sections, adicionando todas as EnabledMenuItemSections e seus flavors pai
    sections.addAll(recipesDao.getMenuItemFlavors().mapNotNull { flavor ->
      if (!flavor.isUserDisabled) {
        val sec = FlavorSection(flavor)
        sec.menuItems.addAll(flavor.menuItems.filter { !it.isDisabled && !it.isUserDisabled }.map { subItem ->
          MenuItemSection(subItem)
        })
        sec
      } else{
        null
      }
    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem habilitado dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  /*
   * retorna as sections de menuitems que estão habilitadas.
   * */
  fun getEnabledMenuItemSections(): List<MenuItemSection> {
    val sections: MutableList<MenuItemSection> = mutableListOf()
    val menuItems = recipesDao.getMenuItems()
    sections.addAll(menuItems.filter{!it.isUserDisabled && !it.isDisabled}.map { MenuItemSection(it) })
    return sections.sorted()
  }

  /*
   * obtem as sections de categoria que contêm menu items inválidos,
   * cada uma apenas com seus menu items inválidos
   * */
  fun getInvalidCategorySections(): List<CategorySection> {
    val sections: MutableList<CategorySection> = mutableListOf()
    val categories = recipesDao.getMenuItemCategories()
    // The parent's isUserDisabled flag is ignored here. A user-disabled category still appears if
    // it holds items with isDisabled set.
    sections.addAll(categories.map{ category ->
      val sec = CategorySection(category)
      // Only isDisabled is checked, so an item that is also user-disabled shows up both here and
      // in the disabled lists.
      sec.menuItems.addAll(category.menuItems.filter { it.isDisabled  }.map { subItem ->
        MenuItemSection(subItem)
      })
      sec
    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem inválido dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  /*
   * obtem as sections de Flavor que contêm menu items inválidos
   * */
  fun getInvalidFlavorSections(): List<FlavorSection> {
    val sections: MutableList<FlavorSection> = mutableListOf()

    // Same rule as the categories: flavors are not filtered by their own flag, only by whether
    // they hold isDisabled items.
    sections.addAll(recipesDao.getMenuItemFlavors().map { flavor ->
      val sec = FlavorSection(flavor)
      sec.menuItems.addAll(flavor.menuItems.filter { it.isDisabled }.map { subItem ->
        MenuItemSection(subItem)
      })
      sec

    })

    /* remove todos os items que nao tem registro de categoria, flavor ou menuItem inválido dentro */
    sections.removeAll {section ->
      section.menuItems.isNullOrEmpty()
    }

    return sections.sorted()
  }

  fun getInvalidMenuItemSections(): List<MenuItemSection> {
    val sections: MutableList<MenuItemSection> = mutableListOf()
    val menuItems = recipesDao.getMenuItems()

    sections.addAll(menuItems.filter{it.isDisabled}.map { MenuItemSection(it) })
    return sections.sorted()
  }

  fun getMenuItem(id: Int): MenuItem{
    return recipesDao.getMenuItem(id)!!
  }

  /**
   * The result is not sorted here and keeps the DAO's order.
   */
  fun getMenuItemsForReport(filtering: MenuItemsFiltering, grouping: MenuItemsGrouping): List<MenuItem> {
    val list: MutableList<MenuItem> = mutableListOf()

    when(filtering){
      // ALL reads getMenuItems(), so the grouping argument has no effect for this filter. The
      // other filters pass it to getMenuItemsForReport.
      MenuItemsFiltering.ALL -> list.addAll(recipesDao.getMenuItems())
      MenuItemsFiltering.ENABLED -> list.addAll(
        recipesDao.getMenuItemsForReport(grouping).mapNotNull {
          // This matches getEnabledMenuItemSections: both flags must be false.
          if(!it.isUserDisabled && !it.isDisabled)
            return@mapNotNull it

          return@mapNotNull null
        })

      MenuItemsFiltering.DISABLED -> list.addAll(recipesDao.getMenuItemsForReport(grouping).mapNotNull {
        // Only isUserDisabled is checked, so an item with both flags set is returned by both
        // DISABLED and INVALID.
        if(it.isUserDisabled)
          return@mapNotNull it

        return@mapNotNull null
      }
      )

      MenuItemsFiltering.INVALID -> list.addAll(recipesDao.getMenuItemsForReport(grouping).mapNotNull{
        if(it.isDisabled)
          return@mapNotNull it

        return@mapNotNull null
      })
    }

    return list
  }

  /*
   * atualiza o campo isUserDisabled no objeto category atrelado ao menuItemcategory específico.
   * */
  fun updateCategoryEnabled(categoryKey: String, enabled: Boolean){
    recipesDao.updateCategoryEnabled(categoryKey,enabled)
  }

  fun updateCategoryPositions(categories: List<CategorySection>){
    // Only the wrapped category objects are passed on, in the order of the given list. The section
    // item lists are not sent.
    recipesDao.updateCategoryPositions(categories.map { it.category})
  }

  /*
   * atualiza o campo isUserDisabled no objeto flavor atrelado ao flavor específico.
   * */
  fun updateFlavorEnabled(flavorKey: String, enabled: Boolean){
    recipesDao.updateFlavorEnabled(flavorKey,enabled)

  }

  fun updateFlavorPositions(flavors: List<FlavorSection>){
    recipesDao.updateFlavorPositions(flavors.map { it.flavor })

  }
  /*
   * atualiza o campo isUserDisabled no objeto menuItem atrelado ao menuItemkey específico.
   * */
  fun updateMenuItemEnabled(menuItemKey: String, enabled: Boolean){
      recipesDao.updateMenuItemEnabled(menuItemKey,enabled)
  }

  /*
   * atualiza o campo position em cada objeto menuitem de acordo com a section
   * */
  fun updateMenuItemPositions(menuItems: List<MenuItemSection>){
    // The DAO receives the MenuItem objects in the order of the given sections.
    recipesDao.updateMenuItemPositions(menuItems.map { it.menuItem })
  }

}
