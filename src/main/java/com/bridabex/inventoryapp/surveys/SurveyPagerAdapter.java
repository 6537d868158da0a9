/*
 * Feeds a ViewPager with one SurveyFragment per survey, built from the survey at each position.
 */
package com.bridabex.inventoryapp.surveys;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.surveys.model.Survey;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SurveyPagerAdapter extends FragmentStatePagerAdapter
{
    public final List<Survey> surveys;

    public final List<Survey> getSurveys()
    {
        return surveys;
    }

    public SurveyPagerAdapter(FragmentManager fm, List<Survey> surveys)
    {
        // super(fm) must run first in Java, so the null checks below come after the parent has
        // already received the manager.
        super(fm);

        Intrinsics.checkNotNullParameter(fm, "fragmentManager");
        Intrinsics.checkNotNullParameter(surveys, "surveys");
        
        this.surveys = surveys;
    }

    @Override
    public Fragment getItem(int position)
    {
        // position must lie in 0 to getCount() - 1; the list is read live, so later changes to it
        // show up on the next call.
        return SurveyFragment.Companion.newInstance(this.surveys.get(position));
    }

    @Override
    public int getCount()
    {
        return this.surveys.size();
    }
}
