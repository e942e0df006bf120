package tw.com.alrorel.Member;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewBinder;

import tw.com.alrorel.R;

/**
 * Sets the three view fields MemberActivity uses. view must already contain toolbar, mRecycleView
 * and etSearch.
 */
public class MemberActivity_ViewBinding implements Unbinder {

  public MemberActivity_ViewBinding(MemberActivity target, View view) {
    target.toolbar = ViewBinder.findViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

    target.mRecycleView = ViewBinder.findViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'",
        RecyclerView.class);
      target.etSearch = ViewBinder.findViewAsType(view, R.id.etSearch, "field 'etSearch'",
              EditText.class);

  }

  @Override
  public void unbind() {

  }


}
