/*
 * Boot-screen activity that shows the boot layout and fills its footer with the "powered by"
 * label, adding a bullet and the version parsed from BuildConfig.VERSION_NAME when that version is
 * not empty.
 */
package com.renbera.general;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renbera.helpers.DotVersion;

public class ScreenshotActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootscreen_layout);
        setVersionFooter();
    }

    /**
     * Sets the version string at the bottom of the splash/boot screen.
     */
    private void setVersionFooter() {
        // Any exception, such as a missing footer view, goes to CommonUtilities.logException so
        // the screen still shows.
        try {
            DotVersion version = new DotVersion(BuildConfig.VERSION_NAME);
            TextView poweredByTxt = findViewById(R.id.poweredByVersion);
            if (!version.getVersion().equals("")) {
                poweredByTxt.setText(getString(R.string.poweredByAware3NoVersion) + "  \u2022 " + version.getVersion());
            } else {
                poweredByTxt.setText(getString(R.string.poweredByAware3NoVersion));
            }
        } catch (Exception e) {
            CommonUtilities.logException(e);
        }
    }
}
