package tw.com.alrorel.Main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBinder;

import tw.com.alrorel.R;

/**
 * Sets the toolbar and list fields of TempOrderListActivity from the inflated root view, which
 * must contain both ids.
 */
public class TempOrderListActivity_ViewBinding implements Unbinder {

  public TempOrderListActivity_ViewBinding(TempOrderListActivity target, View view) {
    target.toolbar = ViewBinder.findViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

    target.mRecycleView = ViewBinder.findViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {

  }
}
