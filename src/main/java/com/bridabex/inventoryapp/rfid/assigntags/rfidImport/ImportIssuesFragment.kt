/*
 * Shows the problems found during an RFID tag import as a table, with a bold header row followed
 * by one row per issue giving its row number and message. The issues go in through the secondary
 * constructor and are stored serialized in the fragment arguments. They are read back in
 * onViewCreated, where the RecyclerView gets its layout manager and adapter. The adapter reserves
 * position 0 for the header, so every issue sits one position later than its index in the list.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment

class ImportIssuesFragment() : BaseFragment() {
    /**
     * The list is copied into an ArrayList because Bundle needs a Serializable value, and each
     * ImportIssue must be Serializable too when the bundle is saved.
     */
    constructor(issues: List<RFIDTagImporter.ImportIssue>) : this() {
        arguments = Bundle().apply { putSerializable("issues", ArrayList(issues)) }
    }

    // Kept in the arguments, so a screen the framework re-creates lists the same issues.
    @Suppress("UNCHECKED_CAST")
    private val issues get() = arguments?.getSerializable("issues") as List<RFIDTagImporter.ImportIssue>

    /**
     * Must run only after onCreateView has returned a view, because requireView throws before
     * that, which is why it is called from onViewCreated.
     */
    private fun prepareRecyclerView(list: List<RFIDTagImporter.ImportIssue>) {
        requireView().findViewById<RecyclerView>(R.id.importIssuesRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.importIssuesRecyclerView).adapter =
            ImportIssuesAdapter(list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root of fragment_import_issues must be a LinearLayout, or this cast throws; it is
        // inflated unattached, and the container adds it.
        val layout = inflater.inflate(R.layout.fragment_import_issues, container, false) as LinearLayout
        initActionBar(requireContext(), layout)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be built with the issues constructor, because with no arguments the
        // cast inside the issues getter fails.
        prepareRecyclerView(issues)
    }

    class ImportIssuesAdapter (
        private val issues: List<RFIDTagImporter.ImportIssue>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The private constructor means holders come only from the header and item factories
         * below.
         */
        class IssueViewHolder private constructor(
            view: View
        ) : RecyclerView.ViewHolder(view) {
            val rowNumberTV = view.findViewById<TextView>(R.id.rowNumber)
            val issueDescriptionTV = view.findViewById<TextView>(R.id.issueDescription)

            companion object {
                // Builds a normal row and then restyles it as the bold, centred column titles; its
                // text is fixed here and is never rebound.
                fun header(parent: ViewGroup): IssueViewHolder = item(parent).also {
                    it.rowNumberTV.text = resolveString(R.string.row)
                    it.rowNumberTV.setTypeface(it.rowNumberTV.typeface, Typeface.BOLD)
                    it.issueDescriptionTV.text = resolveString(R.string.issue)
                    it.issueDescriptionTV.setTypeface(it.issueDescriptionTV.typeface, Typeface.BOLD)
                    it.issueDescriptionTV.gravity = Gravity.CENTER_HORIZONTAL
                }

                fun item(parent: ViewGroup): IssueViewHolder {
                    // The inflater is taken from the parent's context, so the row follows that
                    // context's theme.
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_issue, parent, false)
                    return IssueViewHolder(view).also {
                        // Item rows are left-aligned, while the header factory switches to centred
                        // after this runs.
                        it.issueDescriptionTV.gravity = Gravity.LEFT
                    }
                }
            }

            /**
             * Fills a data row with the issue's spreadsheet row number and message.
             */
            fun bind(issue: RFIDTagImporter.ImportIssue) {
                rowNumberTV.text = issue.row.toString()
                issueDescriptionTV.text = issue.message
            }
        }

        override fun getItemCount(): Int {
            // The extra slot is the header, so an empty issue list still shows one row.
            return issues.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                IssueViewHolder.header(parent)
            } else {
                IssueViewHolder.item(parent)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Only position 0 gets view type 0, which onCreateViewHolder turns into the header.
            return if (position == 0) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as IssueViewHolder).apply {
                // The header is skipped here; position 3, for example, shows issues[2].
                if (position > 0) {
                    bind(issues[position - 1])
                }
            }
        }

    }
}
