/*
 * ButterKnife binding that looks up imgLoading in the given view and assigns it to the activity as
 * a GlideImageView. unbind does nothing.
 */
package tw.com.alrorel;

import android.view.View;

import butterknife.Unbinder;

import com.sunfusheng.GlideImageView;

import butterknife.internal.Utils;

public class LoadingActivity_ViewBinding implements Unbinder {
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    // A required view that is missing makes the lookup throw instead of leaving the field null.
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'imgLoading'", GlideImageView.class);
  }

  @Override
  public void unbind() {
  }
}
