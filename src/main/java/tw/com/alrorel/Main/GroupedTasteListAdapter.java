/*
 * Shows the taste options of one product as a grouped list and edits that product's chosen tastes
 * in place. Each group header is a ProTaste drawn from groups, and its children come from the
 * NewTasteDateItem at the same position, so the two lists must line up by index. Tapping a child
 * changes orderProductItem's ProTastes list. When taste_chose_one is "0" the tap toggles that
 * taste. Otherwise it replaces any earlier choice sharing its taste_title_main. The list is then
 * sorted by range and the whole adapter is redrawn, so every child recomputes its highlight from
 * the shared selection.
 */
package tw.com.alrorel.Main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.noober.background.drawable.DrawableCreator;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.group.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.alrorel.DataItems.NewTasteDateItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.R;

public class GroupedTasteListAdapter extends GroupedRecyclerViewAdapter<ProTaste> {
    private Context context;
    /**
     * Parallel to the group list: entry g holds the children of group g.
     */
    private ArrayList<NewTasteDateItem> newTasteDateItems;
    private ArrayList<ProTaste> list;
    /**
     * The caller's item, changed directly by clicks. getSelectTaste returns this same object.
     */
    private OrderProductItem orderProductItem;
    private String TAG = getClass().getSimpleName();

    /**
     * Leaves the taste data and the order item unset. setNewTasteDateItems must supply them before
     * any children are counted or bound.
     */
    public GroupedTasteListAdapter(Context context) {
        super (context);
    }

    public GroupedTasteListAdapter(Context context, ArrayList<ProTaste> groups,
                                   ArrayList<NewTasteDateItem> newTasteDateItems, final OrderProductItem orderProductItem) {
        super (context, groups);
        this.context =context;
        this.newTasteDateItems =newTasteDateItems;
        this.list = groups;
        this.orderProductItem = orderProductItem;
    }

    /**
     * Copies groups into the base adapter's list only when they are different objects, since
     * clearing a list and then adding it to itself would leave it empty. No notify call is made
     * here.
     */
    public void setNewTasteDateItems(ArrayList<ProTaste> groups, ArrayList<NewTasteDateItem> newTasteDateItems,
                                     final OrderProductItem orderProductItem){
        this.newTasteDateItems = newTasteDateItems;
        this.list = groups;
        this.orderProductItem = orderProductItem;
        if (getGroups() != groups) {
            getGroups().clear();
            getGroups().addAll(groups);
        }
    }

    @Override
    public int getGroupCount() {
        return getGroups().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count comes from newTasteDateItems, not from the header list.
        return newTasteDateItems.get(groupPosition).getProTastes().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.list_taste_title_item;
    }


    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.list_tast_item;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.list_tast_item;
    }

    @Override
    public void onBindHeaderViewHolder(HelperRecyclerViewHolder holder, int groupPosition, ProTaste header) {
        // A header shows only the group's main taste title.
        holder.setText(R.id.tvName, header.getTaste_title_main ());

    }

    @Override
    public void onBindFooterViewHolder(HelperRecyclerViewHolder holder, int groupPosition, ProTaste item) {
    }

    @Override
    public void onBindChildViewHolder(HelperRecyclerViewHolder holder, final int groupPosition, final int childPosition, final ProTaste item) {
        final TextView tvName = (TextView) holder.getItemView ().findViewById (R.id.tvName);

        final LinearLayout lienar = (LinearLayout) holder.getItemView ().findViewById (R.id.lienar);

        // Resets the colours first because holders are recycled. Matching a selected taste_num
        // then switches the row to the pressed colours.
        lienar.setBackgroundColor(  context.getResources().getColor(R.color.white) );
        tvName.setTextColor( context.getResources().getColor(R.color.black_main) );

        if (orderProductItem != null) {
            if(orderProductItem.getProTastes().size()>= 1){
                for (int i = 0; i< orderProductItem.getProTastes().size(); i++){
                    if(newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_num() == orderProductItem.getProTastes().get(i).getTaste_num()){
                        lienar.setBackgroundColor(  context.getResources().getColor(R.color.type_btn_press) );
                        tvName.setTextColor(  context.getResources().getColor(R.color.white) );
                    }
                }


                    }
            }
        lienar.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                try{
                    String getTaste_chose_one = newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_chose_one();
                    Log.d(TAG, "proTastesSelectBuy getTaste_chose_one== "  + getTaste_chose_one);

                        // The list is edited in place, so the change reaches the caller's
                        // OrderProductItem directly.
                        ArrayList<ProTaste> proTastes = orderProductItem.getProTastes();
                        if(proTastes.size()>0){
                            boolean isHave = false;
                            int tasteNum = -1;

                            for (int i=0; i<proTastes.size(); i++){
                                Log.d(TAG, "已選的 getPro_taste_id== " + proTastes.get(i).getTaste_num()  + "   " + i);
                                Log.d(TAG, "要選的 getTaste_num== " + newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_num() + " i== " + i + " getRange== "+ newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getRange() + " getPro_taste_id== " + newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getPro_taste_id());
                                // Multi-choice group: if the tapped taste is already selected, it
                                // is removed and isHave blocks re-adding. Otherwise it is appended
                                // below.
                                if(getTaste_chose_one.equals("0")){
                                    // 本身沒有 重複就不要加進去
                                    if(proTastes.get(i).getTaste_num() == newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_num()){
                                        proTastes.remove(i);
                                        isHave = true;
                                        break;
                                    }
                                }else{
                                    // Single-choice group: the first selected taste with the same
                                    // main title is removed and its number is remembered. The
                                    // tapped taste is added unless it was the one removed. With 4
                                    // selected, tapping 4 removes it, while tapping 5 swaps 4 for
                                    // 5.
                                    if(proTastes.get(i).getTaste_title_main().equals(newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_title_main())){
                                        tasteNum = proTastes.get(i).getTaste_num();
                                        proTastes.remove(i);
                                        break;
                                    }
                                }
                            }

                            if(!isHave){
                                if(tasteNum != newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_num()){
                                    proTastes.add(newTasteDateItems.get(groupPosition).getProTastes().get(childPosition));
                                }
                            }
                        }else{
                            // With nothing selected yet, the tapped taste is simply added,
                            // whatever its group type.
                            proTastes.add(newTasteDateItems.get(groupPosition).getProTastes().get(childPosition));
                            orderProductItem.setProTastes( proTastes );
                        }

                        // Sorting by range keeps the selection in range order rather than tap
                        // order. The full redraw then refreshes every child's highlight.
                        Collections.sort(proTastes,(obj1, obj2)-> Integer.compare(obj1.getRange(), obj2.getRange()));
                        orderProductItem.setProTastes( proTastes );

                        notifyDataSetChanged();
                        Log.d(TAG, "proTastesSelectBuy proTastes size== " + proTastes.size());
                }catch (Exception e){
                    // Any failure during the tap is reported only by this toast, and the selection
                    // keeps whatever changes were made before it.
                    Toast.makeText(context, "GroupedTasteListAdapter error", Toast.LENGTH_LONG).show();
                }

            }
        });

        // 選單按鈕外觀
        if(item.getColor_p().length() <= 0){
            // An empty color_p gives black text. Otherwise the item's own colour is used when not
            // pressed. This replaces the text colour set above.
            ColorStateList textColor = new DrawableCreator.Builder ()
                    .setPressedTextColor (Color.parseColor ("#000000"))
                    .setUnPressedTextColor (Color.parseColor ("#000000"))
                    .buildTextColor ();
            tvName.setTextColor (textColor);

        }else{
            ColorStateList textColor = new DrawableCreator.Builder ()
                    .setPressedTextColor (Color.parseColor ("#000000"))
                    .setUnPressedTextColor (Color.parseColor (item.getColor_p()))
                    .buildTextColor ();
            tvName.setTextColor (textColor);
        }

        if (item.getColor_b().length() <= 0) {
            // An empty color_b falls back to a fixed normal colour. The pressed colour always
            // comes from PosMainNewActivity.proKindBGColorP.
            Drawable pressedDrawable =  new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor( PosMainNewActivity.proKindBGColorP), Color.parseColor ("#72902A"))
                    .build ();
            // setBackground needs API 16. Older devices use setBackgroundDrawable.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                tvName.setBackground (pressedDrawable);
            }else{
                tvName.setBackgroundDrawable (pressedDrawable);
            }
        } else {
            Drawable pressedDrawable =  new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor ( PosMainNewActivity.proKindBGColorP), Color.parseColor (item.getColor_b()))
                    .build ();
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                tvName.setBackground (pressedDrawable);
            }else{
                tvName.setBackgroundDrawable (pressedDrawable);
            }
        }

        // 點畫面樣式更新
        if(orderProductItem != null) {
            if(orderProductItem.getProTastes().size()>= 1){
                for (int i = 0; i< orderProductItem.getProTastes().size(); i++){
                    if(newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_num() == orderProductItem.getProTastes().get(i).getTaste_num()){

                        // The selection check runs a second time because the styling just above
                        // replaced tvName's colours. Here a selected taste gets proKindBGColorB as
                        // its background and white text again.
                        Drawable pressedDrawable = new DrawableCreator.Builder()
                                .setPressedSolidColor(Color.parseColor(PosMainNewActivity.proKindBGColorP), Color.parseColor(PosMainNewActivity.proKindBGColorB))
                                .build();
                        tvName.setBackground(pressedDrawable);
                        tvName.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }}
        }
        // A non-zero taste price is added after a plus sign. A title "Milk" with price "10" shows
        // "Milk+10".
        if (!newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_price().equals("0")) {
            holder.setText(R.id.tvName, newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_title() + "+" + newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_price());
        } else {
            holder.setText(R.id.tvName, newTasteDateItems.get(groupPosition).getProTastes().get(childPosition).getTaste_title());
        }
    }


    // 取出已選的口味
    public OrderProductItem getSelectTaste(){
        // Returns the same item that was passed in, with its ProTastes list already changed by
        // clicks.
        return orderProductItem;
    }


}
