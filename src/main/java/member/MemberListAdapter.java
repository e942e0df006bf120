/*
 * RecyclerView adapter that shows a list of Member2 objects, one inflated list_member_list row per
 * member. onCreateViewHolder inflates a row and wraps it in a MemberViewHolder, which finds its
 * views once. onBindViewHolder fills the name, sub name, owner and member number for the row's
 * position and hides the image view. getItemCount and onBindViewHolder both read the shared pros
 * list, which setMembers can replace.
 */
package member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.GlideImageView;

import java.util.ArrayList;

import tw.com.alrorel.R;

public class MemberListAdapter  extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> {
    public ArrayList<Member2> pros = null;


    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show up on the
     * next bind.
     */
    public MemberListAdapter(ArrayList<Member2> pros, Context context) {
        this.pros = pros;

    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_list, parent, false);
        return new MemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Concatenating with "" turns a null field into the text "null" rather than throwing.
        holder.nameView.setText("" + pros.get(position).getUserName());
        holder.subNameView.setText("" + pros.get(position).getUserSubName());
        holder.ownerView.setText("" + pros.get(position).getOwner());
        holder.memNumView.setText("" + pros.get(position).getMemberNumber());



        // Hidden on every bind, so each row shows text only.
        holder.image.setVisibility(View.GONE);
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller must notify the
     * adapter separately before the RecyclerView redraws.
     */
    public void setMembers(ArrayList<Member2> pros) {
        this.pros = pros;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so pros must not be null whenever the
        // RecyclerView asks for the count.
        return pros.size();
    }

    /**
     * Finds each child view once when the row is created, so binding does not search the view tree
     * again.
     */
    public static class MemberViewHolder
            extends RecyclerView.ViewHolder {
        public GlideImageView image;
        public TextView nameView;
        public TextView subNameView;
        public TextView memNumView;
        public TextView ownerView;
        public MemberViewHolder(View view) {
            super(view);
            image = (GlideImageView) view.findViewById(R.id.imgMember);
            nameView = (TextView) view.findViewById(R.id.tvName);
            subNameView = (TextView) view.findViewById(R.id.tvSubName);
            memNumView = (TextView) view.findViewById(R.id.tvMemNum);
            ownerView = (TextView) view.findViewById(R.id.tvOwner);
        }
    }
}
