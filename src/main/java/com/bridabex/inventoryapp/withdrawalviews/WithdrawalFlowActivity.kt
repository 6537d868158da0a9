/*
 * Hosts a three-page withdrawal flow in a ViewPager and sends navigation from the Next button, the
 * back key and page swipes to the view model. The activity does not move the pager or rebuild the
 * action bar on those events. It acts only when the view model's updateViewPager and
 * updateActionBar live data emit back. The action bar is rebuilt for each position. Position 1
 * adds an HTML/PDF document-type picker and an export button, both bound to the adapter's current
 * fragment. Position 2 offers Submit only before the notice deadline. Progress, error and success
 * of the submission arrive through further live data, and success finishes the activity.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.tintDrawable
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.reportview.ReportViewFragment
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widgets.ControlSwipeViewPager
import com.bridabex.inventoryapp.widgets.DepthPageTransformer
import kotlinx.android.synthetic.main.activity_withdrawal_flow.*
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

class WithdrawalFlowActivity : BaseFragmentActivity(), WithdrawalFlowNavigator {
  /**
   * The view model is built from the intent extras withdrawalNoticeId, which is -1 when absent,
   * and isQnetLicensed, which is false when absent.
   */
  private val withdrawalViewModel: WithdrawalViewModel by viewModel { parametersOf(intent.getIntExtra("withdrawalNoticeId", -1), intent.getBooleanExtra("isQnetLicensed",
    false)) }
  private val withdrawalFlowPagerAdapter by inject<WithdrawalFlowPagerAdapter>(parameters = { parametersOf(supportFragmentManager, 3) })
  /**
   * Holds the document type last picked at position 1 and picks the left icon drawn there. It is
   * reset to HTML whenever position 0 is shown.
   */
  private var documentType = ReportViewFragment.DocumentType.DocumentTypeHtml
  /**
   * Indexed by pager position, so updateTextTitle only accepts positions 0 to 2.
   */
  private val stepsTitles = listOf(
    resolveString(R.string.withdrawal_step_one),
    resolveString(R.string.withdrawal_step_two),
    resolveString(R.string.withdrawal_step_three)
  )

  override fun initActionBar(context: Context?, rootLayout: LinearLayout?) {
    super.initActionBar(context, rootLayout)
    // Asks the view model for the next position, for example 1 when on page 0. The pager itself
    // only moves when updateViewPager emits.
    actionBar.setRightButton(resolveString(R.string.next), View.OnClickListener {
      val newPosition = pager_withdrawal.currentItem
      withdrawalViewModel.handleEvent(WithdrawalEvent.WithdrawalNextButtonClick(newPosition + 1))
    })
  }

  // Back steps to the previous page; only the first page leaves the flow
  override fun onBackPressed() {
    var currentPosition = pager_withdrawal.currentItem
    if (currentPosition != 0) {
      currentPosition -= 1
      // Reuses the Next event with the lower position, so from page 2 it sends 1 and backward
      // moves follow the same view-model path as forward ones.
      withdrawalViewModel.handleEvent(WithdrawalEvent.WithdrawalNextButtonClick(currentPosition))
    }
    else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_withdrawal_flow)
    // Ties the "WithdrawalFlow" Koin scope to this activity's lifecycle, so scoped dependencies
    // are shared across the flow's pages.
    bindScope(getOrCreateScope("WithdrawalFlow"))
    initActionBar(this, linear_root)
    setupWithdrawalsPager()
    subscribeUi()
  }

  private fun setupWithdrawalsPager() {
    pager_withdrawal.setAllowedSwipeDirection(ControlSwipeViewPager.SwipeDirection.LEFT)
    // With only three pages, a limit of 3 keeps every step's fragment alive while moving between
    // them.
    pager_withdrawal.offscreenPageLimit = 3
    pager_withdrawal.adapter = withdrawalFlowPagerAdapter
    pager_withdrawal.setPageTransformer(true, DepthPageTransformer())
    // The title for page 0 is set here because ViewPager does not call onPageSelected for the
    // initial page.
    updateTextTitle(0)
    pager_withdrawal.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {

      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        // Swipes only report the new position; the view model decides which action-bar and pager
        // updates follow.
        withdrawalViewModel.handleEvent(WithdrawalEvent.WithdrawalViewPagerSwipe(position))
      }
    })
  }

  private fun subscribeUi() {
    withdrawalViewModel.submitWithdrawalError.observe(this,
      Observer<String?> {
        it?.let { error ->
          showWithdrawalSubmissionErrorDialog(error)
        }
      }
    )
    withdrawalViewModel.submitWithdrawalSuccess.observe(this,
      Observer<Unit?> {
        // Any emission ends the flow, whatever its value.
        endWithdrawalFlow()
      }
    )
    withdrawalViewModel.progressDialogState.observe(this,
      Observer<WithdrawalAction.ChangeProgressDialogState?> {
        it?.let { flowAction ->
          progressDialogState(flowAction.progressDialogState)
        }
      }
    )
    withdrawalViewModel.updateActionBar.observe(this,
      Observer<WithdrawalAction.UpdateActionBar?> {
        it?.let { flowAction ->
          updateActionBar(flowAction.position)
        }
      }
    )
    withdrawalViewModel.updateViewPager.observe(this,
      Observer<WithdrawalAction.UpdateViewPager?> {
        it?.let { flowAction ->
          updateViewPager(flowAction.position)
        }
      }
    )
  }

  override fun updateActionBar(newPosition: Int) {
    // The adapter's current fragment is passed so position 1 can bind its picker and export button
    // to it.
    updateActionBar(withdrawalFlowPagerAdapter.getCurrentFragment(), newPosition)
    updateTextTitle(newPosition)
  }

  private fun updateActionBar(fragment: Fragment?, position: Int) {
    when (position) {
      0 -> {
        actionBar.hideLeftExtraImage()
        actionBar.hideRightImageButton()
        documentType = ReportViewFragment.DocumentType.DocumentTypeHtml
      }
      1 -> {
        // If the fragment is not a WithdrawalReportFragment, the cast yields null and both the
        // picker and export buttons do nothing when clicked.
        val reportFragment = fragment as? WithdrawalReportFragment
        actionBar.showLeftExtraImage()
        actionBar.setLeftExtraImageButtonDrawable(
          if (documentType == ReportViewFragment.DocumentType.DocumentTypeHtml) {
            tintDrawable(R.drawable.html, Color.WHITE)
          } else {
            tintDrawable(R.drawable.pdf, Color.WHITE)
          }
        )
        actionBar.setLeftExtraImageButton(View.OnClickListener { v ->
          reportFragment?.let {
            // The picker callback stores the chosen type and redraws the icon, so choosing PDF
            // swaps the HTML icon for a white-tinted PDF one.
            it.popoverForDocumentType(v) { type ->
              documentType = type
              actionBar.setLeftExtraImageButtonDrawable(
                if (documentType == ReportViewFragment.DocumentType.DocumentTypeHtml) {
                  tintDrawable(R.drawable.html, Color.WHITE)
                } else {
                  tintDrawable(R.drawable.pdf, Color.WHITE)
                }
              )
            }
          }
        })
        actionBar.setRightImageButton(R.drawable.icon_export, ReportPopupClickListener(reportFragment))
        // Next is set again here because position 2 replaces the right button with Submit or a
        // blank one, and going back must restore it.
        actionBar.setRightButton(resolveString(R.string.next), View.OnClickListener {
          val newPosition = pager_withdrawal.currentItem
          withdrawalViewModel.handleEvent(WithdrawalEvent.WithdrawalNextButtonClick(newPosition + 1))
        })
      }
      2 -> {
        actionBar.hideLeftExtraImage()
        actionBar.hideRightImageButton()
        // Submit is shown only while the deadline is strictly after now. Otherwise the right
        // button gets empty text and no listener.
        if (withdrawalViewModel.withdrawalNoticeDeadline.after(Date())) {
          actionBar.setRightButton(resolveString(R.string.submit), View.OnClickListener {
            // Submission results come back through progressDialogState, submitWithdrawalError and
            // submitWithdrawalSuccess.
            withdrawalViewModel.handleEvent(WithdrawalEvent.PreSubmitWithdrawalClick)
          })
        }
        else {
          actionBar.setRightButton("", null)
        }
      }
    }
  }

  override fun progressDialogState(show: Boolean) {
    if (show) {
      ProgressDialogManager.getInstance().show(supportFragmentManager, "", "Submitting Withdrawal...")
    }
    else {
      ProgressDialogManager.getInstance().hide()
    }
  }

  override fun updateViewPager(position: Int) {
    // When the position changes, setting currentItem fires onPageSelected, which sends
    // WithdrawalViewPagerSwipe to the view model again.
    pager_withdrawal.currentItem = position
  }

  override fun showWithdrawalSubmissionErrorDialog(errorDescription: String) {
    alert(
      "There was an error when submitting the withdrawal. error: $errorDescription",
      "Error submitting Withdrawal"
    ) {
      positiveButton(android.R.string.ok, onClicked = { dialog ->
        dialog.dismiss()
      })
    }.show()
  }

  private fun updateTextTitle(newPosition: Int) {
    ZYLog.log(stepsTitles[newPosition])
    text_title.text = stepsTitles[newPosition]
  }

  override fun endWithdrawalFlow() {
    finish()
  }
}
