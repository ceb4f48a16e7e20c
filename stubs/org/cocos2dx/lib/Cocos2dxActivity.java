// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: a plain Activity,
// since the game's activity calls nothing of the engine's own.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
