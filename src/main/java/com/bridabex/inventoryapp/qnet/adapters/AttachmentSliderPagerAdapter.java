/*
 * Pages through a list of Image objects, one QnetBasicAttachmentDetailsFragment per image, with
 * each page's fragment built on demand from the image at that position.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.qnet.fragments.basic.QnetBasicAttachmentDetailsFragment;
import com.bridabex.inventoryapp.qnet.model.Image;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class AttachmentSliderPagerAdapter extends FragmentStatePagerAdapter {
	public int count = 0;
	public ArrayList<Image> imagesList = null;
	
	public AttachmentSliderPagerAdapter(FragmentManager fm, ArrayList<Image> imagesList) {
		super(fm);
		this.imagesList = imagesList;
		// The page count is captured once here, so images added to or removed from imagesList
		// later are not paged unless count is reset; a null list fails at this line.
		count = imagesList.size();
	}

	@Override
	public int getCount() {
		return count;
	}
	
	@Override public Fragment getItem(int position) {
		return QnetBasicAttachmentDetailsFragment.newInstance(imagesList.get(position));
	}

}
