/*
 * Shows the release note sections passed in its arguments as one inflated row per version. The
 * action bar offers a Done button that finishes the host activity and an export button. Export
 * builds the same sections as a nested HTML list between the HtmlUtils report start and end. It
 * then swaps ReportViewFragment into the main frame on the back stack, passing the HTML and an
 * email subject. On-screen text inserts item text into HTML unescaped, while the export escapes
 * it.
 */
package com.bridabex.inventoryapp.signinviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.utilities.StringBuilder;

import java.util.List;

public class ReleaseNotesFragment extends BaseFragment {
    public LinearLayout parentView;
    public LinearLayout releaseNotesLayout;
    public Context context;

    public List<ReleaseNotesActivity.ReleaseNotesSection> sections;

    public View rootView;

    /**
     * Finishes the host activity without setting a result.
     */
    private void done() {
        getActivity().finish();
    }

    /**
     * Added to the back stack so Back returns to the notes list in the same main_frame container.
     */
    private void exportAction() {
        StringBuilder html = new StringBuilder();
        html.appendString(HtmlUtils.htmlReportStart(getActivity()));
        html.append(htmlOutlineWithReleaseNotesSections(getActivity(), sections));
        html.appendString(HtmlUtils.htmlReportEnd());
        Fragment fragment = new ReportViewFragment();
        Bundle args = new Bundle();
        args.putString("html", html.toString());
        args.putString("emailSubject", getActivity().getString(R.string.release_notes));
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, fragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Outer list items hold the localized release label joined to the version, each with an inner
     * list of items. Example: section 2.1 with item Fix/Crash gives a li for label plus 2.1
     * containing ul li strong Fix: strong Crash. Titles and details are passed through htmlEscape
     * first.
     */
    public static StringBuilder htmlOutlineWithReleaseNotesSections(Context context, List<ReleaseNotesActivity.ReleaseNotesSection> sections) {
        StringBuilder html = new StringBuilder();

        html.appendString("<ul>");
        for (ReleaseNotesActivity.ReleaseNotesSection section : sections) {
            html.appendFormat("<li>%s", HtmlUtils.htmlEscape(context.getString(R.string.release_) + section.version));
            html.appendString("<ul>");
            for (ReleaseNotesActivity.ReleaseNotesItem item : section.items) {
                html.appendFormat("<li><strong>%s:</strong> %s</li>", HtmlUtils.htmlEscape(item.title), HtmlUtils.htmlEscape(item.details));
            }
            html.appendString("</ul>");
            html.appendString("</li>");
        }
        html.appendString("</ul>");

        return html;
    }

    /**
     * Title in bold and details raw, each item followed by a blank line, so markup inside details
     * is rendered by Html.fromHtml.
     */
    private String releaseNotesContentsForSection(ReleaseNotesActivity.ReleaseNotesSection section) {
        StringBuilder text = new StringBuilder();

        for (ReleaseNotesActivity.ReleaseNotesItem element : section.items) {
            text.appendFormat("<b>%s</b><br />", element.title);
            text.appendString(element.details);
            text.appendString("<br /><br />");
        }

        return text.toString();
    }

    @SuppressLint("InflateParams")
    private void updateReleaseNotesContainer(LayoutInflater inflater) {
        // sections must be non-null; rows are added in list order, which ReleaseNotesActivity
        // sorts newest first.
        for (ReleaseNotesActivity.ReleaseNotesSection section : sections) {
            View view = inflater.inflate(R.layout.release_notes_row, null);

            TextView titleLabel = view.findViewById(R.id.releaseTitle);

            TextView contentsLabel = view.findViewById(R.id.releaseContents);

            String version = section.version;
            String notesText = releaseNotesContentsForSection(section);

            // The release_s resource is used as a format string with one %s for the version.
            titleLabel.setText(String.format(getActivity().getString(R.string.release_s), version));
            contentsLabel.setText(Html.fromHtml(notesText));

            releaseNotesLayout.addView(view);
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.setLeftButton(getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportAction();
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The application context is kept and later handed to initActionBar.
        context = getActivity().getApplicationContext();

        Bundle args = getArguments();
        if (args!= null) {
            // Leaves sections null when no arguments were set.
            sections = (List<ReleaseNotesActivity.ReleaseNotesSection>) getArguments().getSerializable("sections");
        }

        rootView = inflater.inflate(R.layout.release_notes_fragment, null);

        releaseNotesLayout = rootView.findViewById(R.id.releaseNotesList);
        // Must follow the lookup of releaseNotesLayout, which receives the rows.
        updateReleaseNotesContainer(inflater);

        // The action bar is attached to this view, so it must be found before initActionBar runs.
        parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // Attach event handlers
        initActionBar(context, parentView);
        return rootView;
    }
}
