/*
 * Three onboarding pages: OnboardingPagerFragment, then OnboardingPageOneFragment, then
 * OnboardingPageTwoFragment. FragmentPagerAdapter detaches fragments that go off screen rather
 * than destroying them.
 */
package com.lanribex.viewpager.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanribex.fragments.OnboardingPageOneFragment;
import com.lanribex.fragments.OnboardingPageTwoFragment;
import com.lanribex.fragments.OnboardingPagerFragment;

public class ThreeTabAdapter extends FragmentPagerAdapter {

    public ThreeTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 2 up yields OnboardingPageTwoFragment, and the count of 3 keeps
        // requests to 0, 1 and 2.
        if(position == 0)
            return new OnboardingPagerFragment();

        else if(position==1)
            return new OnboardingPageOneFragment();

        else
            return new OnboardingPageTwoFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
