/*
 * Forwards any view click to the report fragment's showPopup; a null fragment ignores clicks.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.view.View

class ReportPopupClickListener constructor(private val fragment: WithdrawalReportFragment?) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment?.showPopup()
  }
}
