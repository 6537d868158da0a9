/*
 * Shows a swipeable pager of images passed in the launching intent, opening on the image that was
 * tapped. The list arrives as the serializable extra "IMAGES_LIST" and the start index as
 * "IMAGE_POSITION", which defaults to 0.
 */
package com.bridabex.inventoryapp.qnet;

import android.os.Bundle;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.qnet.adapters.AttachmentSliderPagerAdapter;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicViewPagerZoomFix;
import com.bridabex.inventoryapp.qnet.model.Image;

import java.util.ArrayList;

public class QNetBasicAttachmentSlider extends BaseFragmentActivity {
    public QNetBasicViewPagerZoomFix viewPager;
    public AttachmentSliderPagerAdapter pagerAdapter;
    public ArrayList<Image> imagesList = null;
    public int clickedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qnet_basic_attachment_slider);

        imagesList = (ArrayList<Image>)getIntent().getSerializableExtra("IMAGES_LIST");
        clickedPosition = getIntent().getIntExtra("IMAGE_POSITION", 0);

        viewPager = (QNetBasicViewPagerZoomFix) findViewById(R.id.viewPager);

        // Without an image list no adapter is attached and the pager stays empty.
        if (imagesList != null){
            pagerAdapter = new AttachmentSliderPagerAdapter(getSupportFragmentManager(), imagesList);
            viewPager.setAdapter(pagerAdapter);
            // The position is set after the adapter, so the pager already has pages to select when
            // it jumps to the tapped image.
            viewPager.setCurrentItem(clickedPosition);

        }
    }



}
