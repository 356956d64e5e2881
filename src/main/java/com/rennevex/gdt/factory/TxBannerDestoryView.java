/*
 * A LinearLayout with no added behaviour, used to hold the GDT banner view.
 */
package com.rennevex.gdt.factory;

import android.content.Context;
import android.widget.LinearLayout;

/** 腾讯横幅广告的承载视图 */
public class TxBannerDestoryView extends LinearLayout {

  public TxBannerDestoryView(Context context) {
    super(context);
  }
}
