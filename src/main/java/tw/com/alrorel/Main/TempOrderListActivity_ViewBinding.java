/*
 * Assigns the TempOrderListActivity toolbar and RecyclerView from the given root view by ID,
 * checking each type. A missing or mistyped view throws from the constructor, and unbind releases
 * nothing.
 */
package tw.com.alrorel.Main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

public class TempOrderListActivity_ViewBinding implements Unbinder {

  public TempOrderListActivity_ViewBinding(TempOrderListActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

    target.mRecycleView = Utils.findRequiredViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {

  }
}
