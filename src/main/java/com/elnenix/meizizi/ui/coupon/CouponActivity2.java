// SCAFFOLD (helper S3): dropped at merge
package com.elnenix.meizizi.ui.coupon;

import android.app.Activity;

public class CouponActivity2 extends Activity {
}
