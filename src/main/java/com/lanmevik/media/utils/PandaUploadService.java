/*
 * Runs on the IntentService worker thread: each delivered intent's four string extras are copied
 * into public fields, and then reportUpload passes them to PandaServerUtil.reportSdkCount.
 */
package com.lanmevik.media.utils;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.util2.PandaServerUtil;

public class PandaUploadService extends IntentService {

  public String  channelName;
  public String  versionName;
  public String  from;
  public String adVersion;


  public PandaUploadService() {
    super("PandaUploadService");
  }

  @Override public void onHandleIntent(@Nullable Intent intent) {
    // A null intent is skipped, so nothing is reported for it.
    if (intent != null) {
      channelName = intent.getStringExtra("channelName");
      versionName = intent.getStringExtra("versionName");
      from = intent.getStringExtra("from");
      adVersion = intent.getStringExtra("adVersion");
      reportUpload();
    }
  }

  /**
   * Reads only the fields; if it is called directly, it reports whatever the last handled intent
   * left there, or nulls if no intent has been handled yet.
   */
  public final void reportUpload () {
    PandaServerUtil.reportSdkCount(channelName, versionName, from,adVersion);
  }

}
