/*
 * Plain AppCompat dialog whose every constructor ends by calling init, a hook that subclasses
 * override to adjust the window.
 */
package com.welnonia.box.widgets.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;

public class DefaultDialog extends AppCompatDialog {

  DefaultDialog(Context context) {
    super(context);
    init();
  }

  public DefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  DefaultDialog(Context context, int themeResId) {
    super(context, themeResId);
    init();
  }

  /**
   * Runs from the constructor, so an override runs before the subclass's own field initializers.
   */
  protected void init() {

  }
}
