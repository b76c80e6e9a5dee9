// Stand-in for the ad service's banner view, which is not rebuilt here: it fetches no ad and only
// shows where the banner stands once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		// Sets fixed text; the real view requests an ad.
		setText("Ad");
	}
}
