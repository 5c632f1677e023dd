/*
 * Abstract base for comment dialogs: it inflates the layout a subclass names, binds its views with
 * ButterKnife, then once the activity exists hands the dialog window and the fragment arguments to
 * two overridable hooks. View binding in onViewCreated happens before onActivityCreated, so the
 * hooks may use bound views.
 */
package com.welnonia.box.widgets.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 回复Fragment
 */
public abstract  class BasicDialogFragment extends AppCompatDialogFragment {

  /**
   * Filled from the arguments by onLoadData; hintName becomes an empty string when no replyName
   * was stored.
   */
  public int commentId;
  public int parentId;
  public String hintName;

  public abstract  @LayoutRes
  int getLayoutId();

  @Override public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this , view);
  }

  /**
   * Subclasses that override this must call super, or neither hook runs.
   */
  @CallSuper @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    Window window = dialog.getWindow();
    if (window != null) {
      onLoadWindowAttr(window);
    }
    Bundle args = getArguments();
    // Without arguments onLoadData is skipped and the three fields keep their defaults (0, 0,
    // null).
    if (args != null) {
      onLoadData(args);
    }
  }

  @Override public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    return new DefaultDialog(getContext());
  }

  /**
   * load window attributes
   */
  protected void onLoadWindowAttr(@NonNull Window window) {
  }

  /**
   * load data from dialog arguments
   */
  protected void onLoadData(Bundle arguments) {
    if (getArguments() != null) {
      commentId = getArguments().getInt("commentId");
      parentId = getArguments().getInt("parentId");
      hintName = getArguments().getString("replyName")==null ? "" : getArguments().getString("replyName");
    }
  }
}
