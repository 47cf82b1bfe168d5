// SCAFFOLD (helper S3): dropped at merge
package com.elnenix.meizizi.ui.news;

import android.app.Activity;

public class NewsActivity extends Activity {
}
