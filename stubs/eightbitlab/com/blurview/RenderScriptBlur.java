// Stand-in for BlurView's RenderScriptBlur (eightbitlab, served by no registry here): names the
// algorithm BlurView is set up with; the stand-in view does not blur.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}
