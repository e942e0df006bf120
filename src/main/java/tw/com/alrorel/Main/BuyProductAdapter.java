/*
 * Shows the lines of an order in a RecyclerView, one row per OrderProductItem, with its name,
 * chosen tastes, quantity and price. Binding a row also writes values back into that item: the
 * joined taste numbers and titles, the final price, the discount difference and the free-item
 * difference. The row's Member is looked up from mem_num through the app's SQLite helper and
 * passed to PriceSet.getPrice, so a different member can change every price. The row at index is
 * highlighted, and the getPrice, getProName and getQty helpers read that row.
 */
package tw.com.alrorel.Main;

import MiroRio.IanLog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.alrorel.App;
import tw.com.alrorel.Calculate.PriceSet;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.Member.Member;
import tw.com.alrorel.R;

public class BuyProductAdapter extends RecyclerView.Adapter<BuyProductAdapter.ViewHolder> {

    /**
     * The caller's list. onBindViewHolder changes the items in it, so the caller sees the derived
     * prices and taste strings after a row has been bound.
     */
    public ArrayList<OrderProductItem> datas = null;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setClickIndex is called.
     */
    private int index = 0;
    private String TAG = getClass().getSimpleName();
    private Context c;
    private String mem_num;
    private Member member;

    /**
     * Reloads member at once, but rows already on screen keep their old prices until they are
     * bound again. mem_num must not be null, because setMember calls isEmpty on it.
     */
    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
        setMember();
    }

    /**
     * An empty mem_num gives no member. Otherwise the first match from findByMem_num is used, and
     * no match also gives null. PriceSet.getPrice then receives that null.
     */
    private void setMember(){
        if(mem_num.isEmpty()){
            member = null;
        }else{
            ArrayList<Member> members = App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
            if (members.size() >= 1) {
                member = members.get(0);
            }else{
                member = null;
            }
        }
    }

    public BuyProductAdapter(ArrayList<OrderProductItem> datas, Context c, String mem_num) {
        this.c = c;
        this.datas = datas;
        this.mem_num = mem_num;
        setMember();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSelect;
        private TextView tvCount;
        private TextView tvOrgPrice;
        private TextView tvPrice;
        private LinearLayout linear;

        private ViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.tvSelect = (TextView) itemView.findViewById(R.id.tvSelect);
            this.tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            this.tvOrgPrice = (TextView) itemView.findViewById(R.id.tvOrgPrice);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            this.linear = (LinearLayout) itemView.findViewById(R.id.linear);
        }
    }

    @Override
    public BuyProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from( parent.getContext() )
                .inflate(R.layout.list_buy_list, parent, false);
        BuyProductAdapter.ViewHolder viewHolder = new BuyProductAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BuyProductAdapter.ViewHolder viewHolder, final int position) {
        // String concatenation turns a null name into the text "null" instead of throwing.
        viewHolder.tvName.setText(datas.get(position).getPro_name() + "");

        String taste = "";
        String tasteCHT = "";
        try {
            int count = datas.get(position).getProTastes().size();
            Log.d(getClass().getSimpleName(), "viewHolder. taste datas.get(position).getProTastes()== " + datas.get(position).getProTastes() + "  count== " + count);
            // 口味
            if (count >= 1) {
                // Builds two forms from the same list. Shown titles are joined with ", ". The
                // stored numbers and titles are joined with ",". For tastes numbered 3 and 7 with
                // titles A and B, tvSelect shows "A, B", pro_taste becomes "3,7" and pro_tasteCHT
                // becomes "A,B".
                for (int i = 0; i < count; i++) {
                    // 點選口味
                    if (i != 0) {
                        // Appends to the text already in the view. This works because the i == 0
                        // branch has already replaced whatever a recycled holder showed before.
                        String text = viewHolder.tvSelect.getText().toString();
                        if(datas.get(position).getProTastes().get(i).getTaste_title() != null){
                            viewHolder.tvSelect.setText(text + ", " + datas.get(position).getProTastes().get(i).getTaste_title());
                        }

                    } else {
                        if(datas.get(position).getProTastes().get(i).getTaste_title() != null){
                            viewHolder.tvSelect.setText(datas.get(position).getProTastes().get(i).getTaste_title());
                        } else {
                            viewHolder.tvSelect.setText("");
                        }
                    }


                    if (i != 0) {
                        taste = taste + "," + datas.get(position).getProTastes().get(i).getTaste_num();
                        tasteCHT = tasteCHT + "," + datas.get(position).getProTastes().get(i).getTaste_title();
                    } else {
                        taste = "" + datas.get(position).getProTastes().get(i).getTaste_num();
                        tasteCHT = datas.get(position).getProTastes().get(i).getTaste_title();
                    }

                }

                Log.d(getClass().getSimpleName(), "設有的");
            } else {
                // Clears the view because a recycled holder may still show the tastes of an
                // earlier row.
                Log.d(getClass().getSimpleName(), "設空的");
                taste = "";
                tasteCHT = "";
                viewHolder.tvSelect.setText("");
            }

            String pro_taste = taste;
            // Stored on the item so that getTaste and later order handling can read the strings
            // without rebinding.
            datas.get(position).setPro_taste(pro_taste);
            datas.get(position).setPro_tasteCHT(tasteCHT);

            viewHolder.tvCount.setText(datas.get(position).getQty());
            String price;
            Log.d(TAG, "getDiscount1== " + datas.get(position).getDiscount1());
            // 贈送
            if (datas.get(position).getFree().equals("1")) {
                viewHolder.tvOrgPrice.setText("贈送");
            }


                // The displayed price is also saved as finalPrice, so the item holds what the row
                // showed.
                price = PriceSet.getDecimalFormat( PriceSet.getPrice(datas.get(position), member, false, datas.get(position).getFree()) );
                viewHolder.tvPrice.setText("$" + price);
                datas.get(position).setFinalPrice(price);

            // 折扣
            IanLog.d(getClass().getSimpleName(), "datas.get(position).getDiscount1()== " + datas.get(position).getDiscount1());
            // To find the undiscounted price, discount1 is set to "0" for a second getPrice call
            // and then restored. The difference is stored. If the discounted price is 90 and the
            // undiscounted one is 100, discount1_Price becomes the formatted value of 10.
            if (!datas.get(position).getDiscount1().equals("0") && !datas.get(position).getFree().equals("1") ) {
                String orgDiscount1 = datas.get(position).getDiscount1();
                // It must be restored below, or the item would keep "0" and lose its discount on
                // every later price call.
                datas.get(position).setDiscount1("0");
                String totalDiscoutPrice = PriceSet.getDecimalFormat(PriceSet.getPrice(datas.get(position), member, false, datas.get(position).getFree()) );
                IanLog.d(getClass().getSimpleName(), "totalDiscoutPrice== " + totalDiscoutPrice);
                try {
                    // If either string does not parse, discount1_Price keeps its previous value.
                    datas.get(position).setDiscount1_Price( PriceSet.getDecimalFormat( Double.parseDouble(totalDiscoutPrice) - Double.parseDouble(price) ) );
                }catch (Exception e){
                    e.printStackTrace();
                }
                datas.get(position).setDiscount1(orgDiscount1);
                viewHolder.tvOrgPrice.setText("折數: " + datas.get(position).getDiscount1() + " 原價: " +  totalDiscoutPrice);
            }else{
                // For a free item, freePrice is the price computed as non-free ("0") minus the
                // price computed as free ("1").
                if(datas.get(position).getFree().equals("1")){
                    double orgP = PriceSet.getPrice(datas.get(position), member,false,"1");
                    double userP = PriceSet.getPrice(datas.get(position), member,false,"0");
                    datas.get(position).setFreePrice( PriceSet.getDecimalFormat( userP - orgP) );
                    //這邊顯示贈送，所以不能清空字串
                }else{
                    datas.get(position).setFreePrice("0.0");
                    viewHolder.tvOrgPrice.setText("");
                }
            }

            // Highlight colours are set in both branches because holders are recycled and would
            // otherwise keep the previous row's colours.
            if (index == position) {
                viewHolder.linear.setBackgroundColor( c.getResources().getColor(R.color.type_btn_press) );
                viewHolder.tvCount.setTextColor(c.getResources().getColor(R.color.white));
                viewHolder.tvName.setTextColor(c.getResources().getColor(R.color.white));
                viewHolder.tvSelect.setTextColor(c.getResources().getColor(R.color.white));
            } else {
                viewHolder.linear.setBackgroundColor( c.getResources().getColor(R.color.white) );
                viewHolder.tvCount.setTextColor( c.getResources().getColor(R.color.black_main) );
                viewHolder.tvName.setTextColor( c.getResources().getColor(R.color.black_main) );
                viewHolder.tvSelect.setTextColor( c.getResources().getColor(R.color.black_main) );

            }
            Log.d(getClass().toString(), "viewHolder. tasteCHT== " + datas.get(position).getPro_tasteCHT() + "  taste== " + taste + " price== " + viewHolder.tvPrice.getText().toString() + " 折數= " + datas.get(position).getDiscount1());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores position and recomputes the price of the highlighted row at index.
     */
    public String getPrice(int position) {
        if (datas.size() <= 0) return "";
        String price = PriceSet.getDecimalFormat( PriceSet.getPrice(datas.get(index), member, false, datas.get(index).getFree()) );
        return price;
    }

    /**
     * Unlike the other getters, this one reads the row at position. It returns the title string
     * stored when that row was last bound.
     */
    public String getTaste(int position) {
        if (datas.size() <= 0) return "";
        Log.d(TAG, "getTaste getPro_tasteCHT== " + datas.get(index).getPro_tasteCHT() + " getPro_taste== " + datas.get(position).getPro_taste());

        return datas.get(position).getPro_tasteCHT();
    }

    public String getProName(int position) {
        if (datas.size() <= 0) return "";
        return datas.get(index).getPro_name();
    }

    public String getQty(int position) {
        if (datas.size() <= 0) return "";
        return datas.get(index).getQty();
    }

    public int getSelectIndex() {
        return index;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list.
     */
    public void setDatas(ArrayList<OrderProductItem> datas) {
        this.datas = datas;
    }

   /**
    * Only moves the highlight marker. The caller must notify the adapter for the colours to
    * change.
    */
   public void setClickIndex(int index){
        this.index = index;
   }
    public ArrayList<OrderProductItem> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
