package com.bridabex.inventoryapp.recipesMenu.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.recipesMenu.view.adapters.RecipeProductsPagerAdapter

/**
 * Pages through the recipe ingredients whose keys come in "ingredientSections", starting at
 * "selectedPosition". When a page changed an ingredient, the result carries shouldRefresh = true so
 * the caller reloads.
 */
class RecipeItemDetailsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keys = intent.getStringArrayListExtra("ingredientSections") ?: arrayListOf()
        val pager = ViewPager2(this)
        setContentView(pager)
        pager.adapter = RecipeProductsPagerAdapter(this, keys)
        if (savedInstanceState == null) {
            pager.setCurrentItem(intent.getIntExtra("selectedPosition", 0), false)
        }
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra(MenuItemsFragment.SHOULD_REFRESH_EXTRA, shouldRefresh))
    }
}
