/*
 * Shows the taste options for one order line as a sectioned list, with one header per group and
 * one child per taste, and lets a tap add or remove a taste on that line. The group count comes
 * from the data list given to the superclass, while child counts and every taste looked up on bind
 * or tap come from tasteGroups, so both lists must line up by group index. A tap edits
 * orderProduct's taste list in place, sorts it by range and redraws the whole list so each child
 * repaints its selected state. Binding and tap failures are reported to Crashlytics and shown to
 * the user as a toast or a dialog.
 */
package app.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import app.ui.section.SectionAdapter;

import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.Collections;

import app.model.AppLog;
import app.model.ProTasteGroup;
import app.model.SaleDetail;

import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.ProTaste;

public class TasteAdapter extends SectionAdapter<ProTaste> {
    public String tag = getClass().getSimpleName();
    public Context context2;
    /**
     * Indexed by group position; it must stay parallel to the data list passed to the superclass.
     */
    public ArrayList<ProTasteGroup> tasteGroups;
    /**
     * The order line whose taste list taps edit; binding tolerates null, while a tap with null
     * ends in the catch that shows an error toast.
     */
    public SaleDetail orderProduct;

    /**
     * Footers only forward to onEmptyEvent, which does nothing in this class.
     */
    @Override
    public void bindFooter(HelperRecyclerViewHolder holder, int position, ProTaste item) {
        onEmptyEvent();
    }

    public TasteAdapter(Context context, ArrayList<ProTaste> data,
                        ArrayList<ProTasteGroup> newTasteDateItems, SaleDetail orderProductItem) {

        super(context, data);
        this.context2 = context;
        this.tasteGroups = newTasteDateItems;
        this.orderProduct = orderProductItem;
    }

    /**
     * Swaps the groups and order line without notifying; callers must refresh the list, and the
     * new groups must match the current data list.
     */
    public void updateTasteData(ArrayList<ProTasteGroup> newTasteDateItems, SaleDetail orderProductItem) {
        this.tasteGroups = newTasteDateItems;
        this.orderProduct = orderProductItem;
    }

    @Override
    public int getGroupCount() {
        return getData().size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return tasteGroups.get(groupPosition).getProTastes().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, filled by bindTitle with the group's main title.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int onTitleViewType(int viewType) {
        return R.layout.list_taste_title_item;
    }


    @Override
    public int onFooterViewType(int viewType) {
        return R.layout.list_tast_item;
    }

    @Override
    public int onChildViewType(int viewType) {
        return R.layout.list_tast_item;
    }

    @Override
    public void bindTitle(HelperRecyclerViewHolder holder, int groupPosition, ProTaste item) {
        holder.setText(R.id.tvName, item.getTaste_title_main());
    }


    public void onEmptyEvent() {
    }

    /**
     * 配置子列表Item相关内容
     *
     * @param holder           Item控件
     * @param groupPosition 在adapter中的位置
     */
    @Override
    public void bindChild(final HelperRecyclerViewHolder holder, final int groupPosition, final int childPosition, final ProTaste item) {

        // Reset to unselected colors first, because a recycled view may still carry a previous
        // highlight.
        try {
            TextView tvName = holder.getItemView().findViewById(R.id.tvName);
            LinearLayout lienar = holder.getItemView().findViewById(R.id.lienar);
            lienar.setBackgroundColor(context2.getResources().getColor(R.color.white));
            tvName.setTextColor(context2.getResources().getColor(R.color.black_main));

            // Highlights the row when this child's taste number equals any taste already on the
            // order line; a lookup failure is logged per taste and does not stop the loop.
            if (orderProduct != null && orderProduct.getProTastes() != null && tasteGroups != null && orderProduct.getProTastes().size() >= 1) {

                for (int i = 0; i < orderProduct.getProTastes().size(); i++) {
                    try {
                        if (tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_num() == orderProduct.getProTastes().get(i).getTaste_num()) {
                            lienar.setBackgroundColor(context2.getResources().getColor(R.color.type_btn_press));
                            tvName.setTextColor(context2.getResources().getColor(R.color.white));
                        }
                    } catch (Exception ex) {
                        AppLog.errorWithTrace(tag, "proTastesSelectBuy no protaste", ex);
                    }
                }
            }


            lienar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // A value of 0 lets several tastes of the group be chosen; any other value
                        // allows one per group, matched by taste_title_main.
                        String getTaste_chose_one = tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_chose_one();

                        AppLog.debug(tag, "proTastesSelectBuy getTaste_chose_one== " + getTaste_chose_one);


                        ArrayList<ProTaste> proTastes = orderProduct.getProTastes();

                        // Multi-choice toggles: a taste with the same number is removed, otherwise
                        // the tapped one is added. Single choice removes the first selected taste
                        // with the same main title and adds the tapped one unless it was the one
                        // removed. Example: with M (5) selected, tapping L (6) removes 5 and adds
                        // L; tapping L again removes 6, which matches, so nothing is added and the
                        // group ends empty.
                        if (proTastes.size() > 0) {
                            boolean isHave = false;
                            // find the same taste group
                            int isSameGroup = -1;
                            for (int i = 0; i < proTastes.size(); i++) {
                                if (getTaste_chose_one.equals("0")) {
                                    if (proTastes.get(i).getTaste_num() == tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_num()) {
                                        proTastes.remove(i);
                                        isHave = true;
                                        break;
                                    }
                                } else {
                                    if (proTastes.get(i).getTaste_title_main().equals(tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_title_main())) {
                                        isSameGroup = proTastes.get(i).getTaste_num();
                                        proTastes.remove(i);
                                        break;
                                    }
                                }
                            }
                            if (isHave == false) {
                                if (isSameGroup != tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_num()) {
                                    proTastes.add(tasteGroups.get(groupPosition).getProTastes().get(childPosition));
                                }
                            }
                        } else {
                            // An empty list simply takes the tapped taste, whatever the group's
                            // rule.
                            proTastes.add(tasteGroups.get(groupPosition).getProTastes().get(childPosition));// add
                            orderProduct.setProTastes(proTastes);
                        }

                        // Keeps tastes ordered by range ascending, so the stored order follows
                        // range rather than tap order.
                        Collections.sort(proTastes, (obj1, obj2) -> Integer.compare(obj1.getRange(), obj2.getRange()));

                        orderProduct.setProTastes(proTastes);


                        // Redraws every row, since a single-choice tap can clear the highlight on
                        // another child of the same group.
                        notifyDataSetChanged();

                        AppLog.debug(tag, "proTastesSelectBuy proTastes size== " + proTastes.size());
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Index errors and all other failures log the group name with the error to
                        // Crashlytics and show a long toast.
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(

                                tasteGroups.get(groupPosition).getName() + " " + e.toString());
                        Toast.makeText(context2, "onBindChildViewHolder ArrayIndexOutOfBoundsException", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(

                                tasteGroups.get(groupPosition).getName() + " " + e.toString());
                        Toast.makeText(context2, "onBindChildViewHolder error", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Runs after the highlight above and overwrites tvName's text color, while the
            // highlight background stays on lienar.
            bindItemStyle(tvName, groupPosition, childPosition, item);
        } catch (Exception e) {
            // A failure in binding is recorded, pending reports are sent, and a dialog with the
            // exception text asks the user to report what they did.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(

                    e);

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();

            try {
                // Outside taps do not close this dialog, the cancel button is hidden, and submit
                // only dismisses it.
                final Dialog dialog = new Dialog(context2, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

                TextView msgWithTrace = dialog.findViewById(R.id.tvMessage);
                msgWithTrace.setText("口味程式有錯誤請回報如何操作!! " + e.toString());

                dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }

                });
                dialog.show();
            } catch (Exception ex) {
                // If even the dialog fails, the error goes to Crashlytics and the app log instead.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(

                        tasteGroups.get(groupPosition).getName() + " " + ex.toString());
                AppLog.errorWithTrace("unamed", "unamed exception", ex);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();
            }

        }
    }

    /**
     * Styles a child label: text and background colors come from item, while the selection check
     * and the label text come from tasteGroups at the same positions.
     */
    public final void bindItemStyle(TextView tvName, int groupPosition,  final int childPosition, final ProTaste item) {
        try {

            // An empty color_p keeps black text in both states; otherwise the unpressed text uses
            // color_p, and a value Color.parseColor rejects lands in the generic catch and shows a
            // toast.
            if (item.getColor_p().length() <= 0) {
                ColorStateList colorStateList = new DrawableCreator.Builder()
                        .setPressedTextColor(Color.parseColor("#000000"))
                        .setUnPressedTextColor(Color.parseColor("#000000"))
                        .buildTextColor();
                tvName.setTextColor(colorStateList);

            } else {
                ColorStateList colorStateList = new DrawableCreator.Builder()
                        .setPressedTextColor(Color.parseColor("#000000"))
                        .setUnPressedTextColor(Color.parseColor(item.getColor_p()))
                        .buildTextColor();
                tvName.setTextColor(colorStateList);
            }

            // The same rule applies to the background: color_b, when set, replaces the default
            // second color of the state drawable.
            if (item.getColor_b().length() <= 0) {
                Drawable btnSelect = new DrawableCreator.Builder()
                        .setPressedSolidColor(Color.parseColor("#80E4E4E4"), Color.parseColor("#72902A"))
                        .build();
                tvName.setBackground(btnSelect);
            } else {
                Drawable btnSelect = new DrawableCreator.Builder()
                        .setPressedSolidColor(Color.parseColor("#80E4E4E4"), Color.parseColor(item.getColor_b()))
                        .build();
                tvName.setBackground(btnSelect);
            }


            // Selected tastes get a fixed background that replaces the color_b drawable just set;
            // this needs getProTastes to be non-null whenever orderProduct is set.
            if (orderProduct != null && orderProduct.getProTastes().size() >= 1) {
                for (int i = 0; i < orderProduct.getProTastes().size(); i++) {

                    if (tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_num() == orderProduct.getProTastes().get(i).getTaste_num()) {

                        Drawable btnSelect = new DrawableCreator.Builder()
                                .setPressedSolidColor(Color.parseColor("#80E4E4E4"), Color.parseColor("#FFFFFF"))
                                .build();
                        tvName.setBackground(btnSelect);
                    }
                }
            }

            // A non-zero price is appended to the title, so title Ice with price 10 shows Ice+10;
            // price 0 shows the title alone.
            if (!tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_price().equals("0")) {
                tvName.setText(tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_title() + "+" + tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_price());
            } else {
                tvName.setText(tasteGroups.get(groupPosition).getProTastes().get(childPosition).getTaste_title());
            }

        } catch (ArrayIndexOutOfBoundsException e) {

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(

                    tasteGroups.get(groupPosition).getName() + " " + e.toString());
            Toast.makeText(context2, "showColor error ArrayIndexOutOfBoundsException", Toast.LENGTH_LONG).show();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(

                    tasteGroups.get(groupPosition).getName() + " " + e.toString());
            Toast.makeText(context2, "showColor error", Toast.LENGTH_LONG).show();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
    }


    /**
     * Returns the order line whose taste list taps have edited, for the caller to read back after
     * selection.
     */
    public SaleDetail getOrderProductItem() {
        return orderProduct;
    }

}
