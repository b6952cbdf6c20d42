// Stand-in for the ad service (no network): only what the app calls.
package s2;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** Banner view: an empty view of the asked size. */
public class i_2 extends View {
    private g_2 adSize = new g_2(0, 0);
    private String adUnitId;

    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a banner. */
    public void b(f_2 request) {
        Log.d("Ads", "Banner loaded for " + adUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
