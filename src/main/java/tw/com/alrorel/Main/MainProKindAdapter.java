/*
 * Shows the titles of a list of ProKind items as cards in a RecyclerView and draws one position as
 * selected by swapping its colors. The selected position lives in index and starts at 0. Callers
 * read and change it through getClickIndex and setClickIndex, and rows only show a new selection
 * once they are bound again.
 */
package tw.com.alrorel.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.alrorel.DataItems.ProKind;
import tw.com.alrorel.R;

public class MainProKindAdapter extends RecyclerView.Adapter<MainProKindAdapter.ViewHolder>{
    /**
     * The list passed to the constructor is kept as given rather than copied, so the caller and
     * the adapter share it.
     */
    public ArrayList<ProKind> datas = null;
    /**
     * Position drawn as selected; with the default of 0, the first row is highlighted.
     */
    private  int index =0;
    private Context c;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        private ViewHolder(View view) {
            super(view);
            tvName =  (TextView) view.findViewById(R.id.tvName);

        }
    }

    public MainProKindAdapter(ArrayList<ProKind> myDataset,Context c) {
        this.c = c;
        datas = myDataset;
    }

    @Override
    public MainProKindAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_prokind_card, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //將資料與介面元件綁定
        holder.tvName.setText(datas.get(position).getTitle() + "");

        // Both branches set both colors because a recycled view keeps whatever colors it was last
        // given.
        if(index == position){
            holder.tvName.setBackgroundColor(c.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(c.getResources().getColor(R.color.tab_btn_press));

        }else{
            holder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_press));
            holder.tvName.setTextColor(c.getResources().getColor(R.color.white));


        }
    }

    public int getClickIndex(){
        return index;
    }

    public void setClickIndex(int i){
        index= i;
    }



    @Override
    public int getItemCount() {
        // Row count follows the shared list directly.
        return datas.size();
    }


}
