/*
 * Shows a tabbed picker of backgrounds. A ViewPager holds five ImagePickerFragment pages, created
 * with indices 0 to 4 in tab order, and a TabLayout mirrors the pager. On creation, the banner
 * container is shown only when a network is connected or connecting. Back presses, resume and
 * pause are forwarded to a StartAppAd instance.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Frame;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePickerFragment;

public class Name_BackgroundActivity
  extends FragmentActivity
{
  public Button backButton;
  public TabLayout tabLayout;
  public Name_BackgroundActivity.TabsAdapter pagerAdapter;
  public LinearLayout bannerContainer;
  public StartAppAd startAppAd = new StartAppAd(this);
  
  /**
   * The ad object gets the back press before the activity handles it.
   */
  public void onBackPressed() {
    this.startAppAd.onBackPressed();
    super.onBackPressed();
  }
  
  /**
   * The page count and order follow the list passed in, and getItem returns the same fragment
   * instance for a position each time.
   */
  public class TabsAdapter
    extends FragmentPagerAdapter
  {
    public List<ImagePickerFragment> fragments;
    
    public TabsAdapter(FragmentManager fm, List<ImagePickerFragment> fragments)
    {
      super(fm);
      this.fragments = fragments;
    }
    
    public int getCount()
    {
      return this.fragments.size();
    }
    
    public Fragment getItem(int position)
    {
      return this.fragments.get(position);
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.name_activity_background);

    // Network state is checked once here, so the banner keeps this visibility if connectivity
    // changes later.
    bannerContainer = findViewById(R.id.baannnerbottom);
    if(isNetworkAvailable()){
      bannerContainer.setVisibility(View.VISIBLE);
    }else{
      bannerContainer.setVisibility(View.GONE);
    }
    backButton = findViewById(R.id.btnBack);
    backButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Name_BackgroundActivity.this.finish();
      }
    });
    this.pagerAdapter = new Name_BackgroundActivity.TabsAdapter(getSupportFragmentManager(), createFragments());
    ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
    viewPager.setAdapter(this.pagerAdapter);
    this.tabLayout = ((TabLayout)findViewById(R.id.tabs));
    // setupWithViewPager builds the tabs from the adapter, so titles can only be set after this,
    // in setupTabs.
    this.tabLayout.setupWithViewPager(viewPager);
    setupTabs();
  }
  
  public final List<ImagePickerFragment> createFragments()
  {
    List<ImagePickerFragment> fragments = new ArrayList();
    fragments.add(ImagePickerFragment.newInstance(0));
    fragments.add(ImagePickerFragment.newInstance(1));
    fragments.add(ImagePickerFragment.newInstance(2));
    fragments.add(ImagePickerFragment.newInstance(3));
    fragments.add(ImagePickerFragment.newInstance(4));
    return fragments;
  }
  
  /**
   * Titles are matched by position to createFragments. getTabAt returns null past the last tab, so
   * a shorter fragment list would fail here.
   */
  public final void setupTabs()
  {
    this.tabLayout.getTabAt(0).setText("Gradient");
    this.tabLayout.getTabAt(1).setText("Rain");
    this.tabLayout.getTabAt(2).setText("Beach");

    this.tabLayout.getTabAt(3).setText("Nature");
    this.tabLayout.getTabAt(4).setText("Love");
  }

  /**
   * Returns false when there is no active network, as well as when the active one is neither
   * connected nor connecting.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }
  @Override
  public void onResume() {
    super.onResume();
    // The ad object is resumed after the activity's own resume, and paused after its pause below.
    startAppAd.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    startAppAd.onPause();
  }


}
