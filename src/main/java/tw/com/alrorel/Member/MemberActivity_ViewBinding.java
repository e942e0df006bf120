/*
 * Assigns MemberActivity's toolbar, RecyclerView and search EditText from the root view by ID,
 * checking each type. These are the views its BindView fields expect, and a missing or mistyped
 * view makes the constructor throw.
 */
package tw.com.alrorel.Member;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

public class MemberActivity_ViewBinding implements Unbinder {

  public MemberActivity_ViewBinding(MemberActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

    target.mRecycleView = Utils.findRequiredViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'",
        RecyclerView.class);
      target.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'",
              EditText.class);

  }

  @Override
  public void unbind() {

  }


}
