/*
 * Reads the response to RecommendDetailActivity's detail request and fills that activity's views.
 * When "result" is "succeed", it shows the content area, sets the name, logotype, title, intro and
 * detailUrl, and starts loading the logo and banner images. Any other result shows the "errors"
 * text as a toast. A body that fails to parse, or that lacks a key it reads, shows the error
 * layout instead.
 */
package com.quaderex.app.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DetailJsonCallback extends AsyncHttpResponseHandler {
  final RecommendDetailActivity activity;

  DetailJsonCallback(RecommendDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onSuccess(String result) {
    // A null or empty body changes nothing, so the loading layout stays on screen.
    if (result != null && result.length() > 0) {
      activity.loadingLayout.setVisibility(View.GONE);
      try {
        JSONObject response = new JSONObject(result);
        if ("succeed".equals(response.getString("result"))) {
          activity.contentView.setVisibility(View.VISIBLE);
          // "datas" holds a JSON object written as a string, so it is parsed a second time.
          JSONObject detail = new JSONObject(response.getString("datas"));
          activity.nameView.setText(detail.getString("name"));
          activity.logotypeView.setText(detail.getString("logotype"));
          activity.introTitleView.setText(detail.getString("title"));
          activity.introView.setText(detail.getString("intro"));
          activity.detailUrl = detail.getString("url");
          // An image is requested only when its field is neither empty nor the literal text
          // "null".
          if (!"".equals(detail.getString("logo")) && !"null".equals(detail.getString("logo"))) {
            activity.bitmapUtils.display(activity.logoView, detail.getString("logo"));
          }
          if (!"".equals(detail.getString("banner")) && !"null".equals(detail.getString("banner"))) {
            activity.bitmapUtils.display(activity.bannerView, detail.getString("banner"), new RecommendImageCallback(
                activity));
          }
        } else {
          UiUtils.showToast(activity, response.getString("errors"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        activity.errorLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

}
