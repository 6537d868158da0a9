/*
 * Lists attachment files as rows, each with a thumbnail or placeholder, the file name and a remove
 * button. Pressing remove creates a RemoveClickListener, which asks for confirmation and then,
 * through DeleteAnimationCallback and RemoveAnimatorListener, fades the row, detaches it, drops
 * the file from attachments and updates label. The attachments list, message and label are the
 * state that chain reads after a row has been bound.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.io.File;
import java.util.List;

public class QNetAttachmentAdapter extends ArrayAdapter<File> {

    public List<String> allowedFilesMimeTypes;
    public List<File> attachments;
    public final String message;
    /**
     * Optional count label; message is its format string, and the label is changed on removal only
     * when both are set.
     */
    public final TextView label;
    public AttachmentType type = null;

    public QNetAttachmentAdapter(Context context, int resource, List<File> objects) {
            // Without message and label, removals never touch any count label.
            this(context, resource, objects, null, null);
    }

        public QNetAttachmentAdapter(Context context, int resource, List<File> objects, String message, TextView label) {
        super(context, resource, objects);

        // Same list the superclass holds, so removing a File from it also removes it from the
        // adapter's data.
        attachments = objects;

        this.message = message;
        this.label = label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;

        LayoutInflater inflater = null;

        if(convertView == null)
        {
            inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.qnet_attachment_row, parent, false);
        }
        else row = convertView;

        File attachmentFile = attachments.get(position);

        // The File is stored on the row so the removal code can tell which attachment the row
        // shows.
        row.setTag(attachmentFile);


        String absolutePath = attachmentFile.getAbsolutePath();
        // The extension is the text after the last dot, matched case-sensitively: "/a/photo.jpg"
        // gives "jpg", "photo.JPG" gives "JPG" and gets the placeholder, and a path with no dot
        // yields the whole path, which also gets the placeholder.
        String fileExtension = absolutePath.substring(attachmentFile.getAbsolutePath().lastIndexOf(".") + 1);

        ProductImageView attachmentImageView = (ProductImageView)row.findViewById(R.id.attachmentIv);
        if (fileExtension.equals("jpg") || fileExtension.equals("jpeg") || fileExtension.equals("png")){
            attachmentImageView.updateWithPlaceholder(attachmentImageView.getContext(), Uri.fromFile(attachmentFile));
        }else{
            //load placeholder
            Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/2131231301");
            // Files that are not jpg, jpeg or png get a fixed image resource of this package,
            // addressed by resource URI.
            attachmentImageView.updateWithPlaceholder(attachmentImageView.getContext(), uri);
        }


        ((TextView)row.findViewById(R.id.nameTv)).setText(attachmentFile.getName());

        // A new listener is attached on each bind so that it captures the row and parent of this
        // binding, even when the row is a recycled view.
        ImageButton removeButton = row.findViewById(com.bridabex.GoVentory.R.id.removeBtn);
        removeButton.setOnClickListener(new RemoveClickListener(this, row, parent));

        return row;
    }
}
