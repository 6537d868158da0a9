/*
 * Shows each ComplaintTypeAnswer in a standard spinner row as its text and tags the row view with
 * the answer's id, so code holding the view can read the id back.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.qnet.model.ComplaintTypeAnswer;

import java.util.List;

public class QuestionAnswersAdapter extends ArrayAdapter<ComplaintTypeAnswer> {

    public List<ComplaintTypeAnswer> answers;

    public QuestionAnswersAdapter(Context context, int textViewResourceId, List<ComplaintTypeAnswer> objects) {
        super(context, textViewResourceId, objects);

        answers = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // answers is the same list passed to the superclass, so positions match the adapter's
        // count.
        ComplaintTypeAnswer a = answers.get(position);

        // The tag is replaced on every bind, so a recycled view always carries the id of the
        // answer it now shows.
        v.setTag(a.getId());

        TextView tvBrand = ((TextView) v.findViewById(android.R.id.text1));
        tvBrand.setText(a.getText());

        return v;
    }
}
