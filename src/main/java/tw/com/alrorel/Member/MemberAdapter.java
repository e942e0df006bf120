/*
 * Lists members in a RecyclerView, binding name, sub name, owner and member number into each row
 * and hiding the image view. The list is held by reference and can be swapped with setDatas.
 */
package tw.com.alrorel.Member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.GlideImageView;

import java.util.ArrayList;

import tw.com.alrorel.R;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    public ArrayList<Member> datas = null;
    private Context c;
    private int index = 0;

    /************
     * ViewHolder
     ****************/
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private GlideImageView imgMember;
        private TextView tvName, tvSubName, tvMemNum, tvOwner;

        private ViewHolder(View v) {
            super(v);
            imgMember = (GlideImageView) v.findViewById(R.id.imgMember);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvSubName = (TextView) v.findViewById(R.id.tvSubName);
            tvMemNum = (TextView) v.findViewById(R.id.tvMemNum);
            tvOwner = (TextView) v.findViewById(R.id.tvOwner);

        }
    }


    public MemberAdapter(ArrayList<Member> datas, Context context) {
        c = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_list,parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder,final int position) {
        // Prefixing with "" turns a null value into the text "null" rather than throwing, and a
        // field left at its placeholder shows its own name.
        Vholder.tvName.setText(""+datas.get(position).getU_name());
        Vholder.tvSubName.setText(""+datas.get(position).getU_sub_name());
        Vholder.tvOwner.setText(""+datas.get(position).getOwner());
        Vholder.tvMemNum.setText(""+datas.get(position).getMem_num());
        // The image is hidden for every row, so pic1 is never loaded here.
        Vholder.imgMember.setVisibility(View.GONE);
    }

    /**
     * Replaces the list reference only; the caller has to notify the adapter afterwards for the
     * rows to refresh.
     */
    public void setDatas(ArrayList<Member> tempDatas){
        datas = tempDatas;
    }

    public void setClickIndex(int position){
        index = position;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if datas is null, so the constructor and setDatas need a
        // real list.
        return datas.size();
    }


}
