package com.mobmatrix.mobmatrixappwall.AppWall;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the app wall, an ad service that is not served here: it shows no apps.
 */
public class MobMatrixAppWall {

    public void MobMatrixAppWall(Activity activity, String key) {
    }

    /** The strip that the wall's apps would fill; it stays empty. */
    public LinearLayout layout_recycle(Activity activity) {
        return new LinearLayout(activity);
    }
}
