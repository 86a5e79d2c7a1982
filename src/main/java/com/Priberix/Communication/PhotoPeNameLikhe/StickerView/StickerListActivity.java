/*
 * Shows a grid of 35 sticker drawables and returns the tapped one to the activity that started it.
 * onCreate sets the layout and shows the banner container only when a network is connected or
 * connecting. It then calls setupViews to wire the title, back icon and grid. stickerIds is the
 * shared list: loadStickerIds fills it, StickerAdapter displays it, and onItemClick reads the id
 * at the tapped position back from it. Back presses, resume and pause are forwarded to a
 * StartAppAd instance.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.StickerView;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import unnamed.StickerAdapter;
import unnamed.TypefaceUtils;

public class StickerListActivity extends Activity
  implements AdapterView.OnItemClickListener, View.OnClickListener
{
  public GridView gridView;
  public StickerAdapter adapter;
  /**
   * Drawable resource ids in grid order; null until loadStickerIds runs.
   */
  public ArrayList<Integer> stickerIds;
  public TextView titleView;
  public ImageView backIcon;
  public LinearLayout bannerContainer;
  public StartAppAd startAppAd = new StartAppAd(this);
  /**
   * The ad object gets the back press before the activity closes.
   */
  public void onBackPressed() {
    this.startAppAd.onBackPressed();
    super.onBackPressed();
  }
  
  public final void setupViews()
  {
    this.titleView = ((TextView)findViewById(R.id.tv_title));
    this.titleView.setTypeface(TypefaceUtils.getTypeface(this));
    backIcon = (ImageView) findViewById(R.id.iv_back);
    backIcon.setOnClickListener(this);
    // This must run before the adapter is built, since the adapter receives this list.
    loadStickerIds();
    this.gridView = ((GridView)findViewById(R.id.grid_sticker));
    this.adapter = new StickerAdapter(this, this.stickerIds);
    this.gridView.setAdapter(this.adapter);
    // The activity listens both for grid item taps and for the back icon click.
    this.gridView.setOnItemClickListener(this);
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }
  /**
   * Builds a new list on each call, s1 through s35 in order; each id's index here is its position
   * in the grid.
   */
  public final void loadStickerIds()
  {
    this.stickerIds = new ArrayList();
    this.stickerIds.add(Integer.valueOf(R.drawable.s1));
    this.stickerIds.add(Integer.valueOf(R.drawable.s2));
    this.stickerIds.add(Integer.valueOf(R.drawable.s3));
    this.stickerIds.add(Integer.valueOf(R.drawable.s4));
    this.stickerIds.add(Integer.valueOf(R.drawable.s5));
    this.stickerIds.add(Integer.valueOf(R.drawable.s6));
    this.stickerIds.add(Integer.valueOf(R.drawable.s7));
    this.stickerIds.add(Integer.valueOf(R.drawable.s8));
    this.stickerIds.add(Integer.valueOf(R.drawable.s9));
    this.stickerIds.add(Integer.valueOf(R.drawable.s10));
    this.stickerIds.add(Integer.valueOf(R.drawable.s11));
    this.stickerIds.add(Integer.valueOf(R.drawable.s12));
    this.stickerIds.add(Integer.valueOf(R.drawable.s13));
    this.stickerIds.add(Integer.valueOf(R.drawable.s14));
    this.stickerIds.add(Integer.valueOf(R.drawable.s15));
    this.stickerIds.add(Integer.valueOf(R.drawable.s16));
    this.stickerIds.add(Integer.valueOf(R.drawable.s17));
    this.stickerIds.add(Integer.valueOf(R.drawable.s18));
    this.stickerIds.add(Integer.valueOf(R.drawable.s19));
    this.stickerIds.add(Integer.valueOf(R.drawable.s20));
    this.stickerIds.add(Integer.valueOf(R.drawable.s21));
    this.stickerIds.add(Integer.valueOf(R.drawable.s22));
    this.stickerIds.add(Integer.valueOf(R.drawable.s23));
    this.stickerIds.add(Integer.valueOf(R.drawable.s24));
    this.stickerIds.add(Integer.valueOf(R.drawable.s25));
    this.stickerIds.add(Integer.valueOf(R.drawable.s26));
    this.stickerIds.add(Integer.valueOf(R.drawable.s27));
    this.stickerIds.add(Integer.valueOf(R.drawable.s28));
    this.stickerIds.add(Integer.valueOf(R.drawable.s29));
    this.stickerIds.add(Integer.valueOf(R.drawable.s30));
    this.stickerIds.add(Integer.valueOf(R.drawable.s31));
    this.stickerIds.add(Integer.valueOf(R.drawable.s32));
    this.stickerIds.add(Integer.valueOf(R.drawable.s33));
    this.stickerIds.add(Integer.valueOf(R.drawable.s34));
    this.stickerIds.add(Integer.valueOf(R.drawable.s35));
  }
  
  /**
   * Only the back icon is registered with this listener. Finishing without setResult gives the
   * caller RESULT_CANCELED.
   */
  public void onClick(View view)
  {
    if (view.getId() == R.id.iv_back) {
      finish();
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.name_activity_stickerlist);
    // Checked once on creation; the banner keeps this visibility until the activity is created
    // again.
    bannerContainer = findViewById(R.id.baannnerbottom);
    if(isNetworkAvailable()){
      bannerContainer.setVisibility(View.VISIBLE);
    }else{
      bannerContainer.setVisibility(View.GONE);
    }
    setupViews();
  }
  
  /**
   * position indexes stickerIds directly, which matches because the adapter was built from the
   * same list.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("stickerID", this.stickerIds.get(position));
    // The caller reads the sticker's drawable resource id from the "stickerID" extra.
    setResult(RESULT_OK, resultIntent);
    finish();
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
