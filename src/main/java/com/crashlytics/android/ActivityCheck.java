/*
 * Answers a request through method a: if the Activity from v.a().e() exists, is not finishing and
 * crashlytics.j() holds, it returns Crashlytics.access$3400 with that Activity and request.c;
 * otherwise it returns true.
 */
package com.crashlytics.android;

import android.app.Activity;

import com.crashlytics.android.internal.aU;
import com.crashlytics.android.internal.aX;

final class ActivityCheck
  implements aU
{
  private Crashlytics crashlytics;

  ActivityCheck(Crashlytics crashlytics)
  {
    this.crashlytics = crashlytics;
  }

  public final Object a(aX request)
  {
    Activity activity = com.crashlytics.android.internal.v.a().e();
    if ((activity != null) && (!activity.isFinishing()) && (this.crashlytics.j()))
    {
      String str = request.c;
      return Crashlytics.access$3400(this.crashlytics, activity, str);
    }
    return Boolean.valueOf(true);
  }
}
