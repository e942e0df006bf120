/*
 * Displays the order lines (SaleDetail) in a RecyclerView and also writes derived values back into
 * them while binding. A member is looked up by number at construction and on setMemberNumber, and
 * that member is passed to every price calculation here. onBindViewHolder joins the chosen tastes
 * into display text and stored strings, computes the line total and either the discount amount or
 * the free-item amount, and highlights the row at selectedPosition. The selected-row getters read
 * the same list, so values such as the stored taste text are only present after that row has been
 * bound.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.AppLog;
import app.model.SaleDetail;
import app.pay.PriceCalculator;
import app.util.LogUtil;

import member.Member2;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder> {
    public Context context;
    public Member2 member;
    /**
     * Holds the caller's list by reference; binding mutates these SaleDetail objects in place.
     */
    public ArrayList<SaleDetail> datas = null;
    /**
     * Index of the highlighted row; the selected-row getters assume it lies within datas whenever
     * the list is non-empty.
     */
    public int selectedPosition = 0;
    public String tag = this.getClass().getSimpleName();
    /**
     * Must not be null, because refreshMember calls isEmpty on it; an empty value means no member.
     */
    public String memberNumber = "";

    public OrderProductAdapter(ArrayList<SaleDetail> mData, Context mContext, String mMemberNumber) {
        super();
        this.context = mContext;
        this.datas = mData;
        memberNumber = mMemberNumber;
        // Resolves the member now, so rows bound before any setMemberNumber call already use its
        // pricing.
        refreshMember();
    }

    /**
     * Changes the member and looks it up again; rows already on screen keep their old prices until
     * the adapter is notified.
     */
    public void setMemberNumber(String mMemberNumber) {
        memberNumber = mMemberNumber;
        refreshMember();
    }

    /**
     * An empty number clears the member without a lookup, and a lookup with no matches also clears
     * it, so a member from an earlier number never survives a change.
     */
    public final void refreshMember() {
        if (memberNumber.isEmpty()) {
            member = null;
            return;
        }
        ArrayList<Member2> _members = AppApplication.getScanService().getMemberByNumber(memberNumber);
        // Only the first match is used.
        if (_members.size() >= 1) {
            member = _members.get(0);
        }
        else member = null;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Inflates list_buy_list without attaching it to parent, because RecyclerView adds the row
     * view itself.
     */
    public ProductViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_buy_list, parent, false);
        ProductViewHolder vh = new ProductViewHolder(v);
        return vh;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView selectText;
        public TextView countText;
        public TextView orgPriceText;
        public TextView priceText;
        public LinearLayout rowLayout;

        public ProductViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tvName);
            selectText = v.findViewById(R.id.tvSelect);
            countText = v.findViewById(R.id.tvCount);
            orgPriceText = v.findViewById(R.id.tvOrgPrice);
            priceText = v.findViewById(R.id.tvPrice);
            // The row container id comes from the background library's R class, not the app's own
            // R.
            rowLayout = v.findViewById(com.noober.background.R.id.linear);
        }
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder viewHolder, final int position) {
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        viewHolder.nameText.setText("" + datas.get(position).getProName());
        try {
            String proTaste = "";
            String proTasteCHT = "";
            int proTastesSize = datas.get(position).getProTastes().size();
            AppLog.debug(this.getClass().getSimpleName(), "viewHolder. taste getProTastes()size== " + proTastesSize + " getLabel_nocount== " + datas.get(position).getLabelNoCount() + " getLabel_print== " + datas.get(position).getLabelPrint());
            // One pass builds the visible list joined with ", " plus two comma-joined strings of
            // taste numbers and titles stored on the SaleDetail. Example: tastes (3, Less ice) and
            // (7, No sugar) give the text Less ice, No sugar, proTaste 3,7 and proTasteCht Less
            // ice,No sugar.
            if (proTastesSize >= 1) {
                for (int i = 0; i < proTastesSize; i++) {
                    if (i != 0) {
                        // Later tastes append to the text already on the view, which is why index
                        // 0 must set or clear it first; a recycled view would otherwise keep the
                        // previous row's tastes.
                        String oldTaste = viewHolder.selectText.getText().toString();
                        if (datas.get(position).getProTastes().get(i).getTaste_title() != null)
                            viewHolder.selectText.setText(oldTaste + ", " + datas.get(position).getProTastes().get(i).getTaste_title());
                    } else {
                        if (datas.get(position).getProTastes().get(i).getTaste_title() != null)
                            viewHolder.selectText.setText(datas.get(position).getProTastes().get(i).getTaste_title());
                        else
                            viewHolder.selectText.setText("");
                    }
                    // 使用,做紀錄
                    if (i != 0) {
                        proTaste += "," + datas.get(position).getProTastes().get(i).getTaste_num();
                        proTasteCHT += "," + datas.get(position).getProTastes().get(i).getTaste_title();
                    } else {
                        proTaste = "" + datas.get(position).getProTastes().get(i).getTaste_num();
                        proTasteCHT = datas.get(position).getProTastes().get(i).getTaste_title();
                    }
                }
                LogUtil.logInfoChunked(this.getClass().getSimpleName(), "設有的");
            } else {
                LogUtil.logInfoChunked(this.getClass().getSimpleName(), "設空的");
                // With no tastes the stored strings and the view text are all cleared, again so a
                // recycled row shows nothing stale.
                proTaste = "";
                proTasteCHT = "";
                viewHolder.selectText.setText("");
            }
            // Binding writes these back to the model, so getTaste and any other reader of
            // SaleDetail sees them only after this row has been bound.
            datas.get(position).setProTaste(proTaste);
            datas.get(position).setProTasteCht(proTasteCHT);

            viewHolder.countText.setText(datas.get(position).getQty());

            // This gift label for free flag 1 is set again below in whichever branch runs.
            if (datas.get(position).getFree().equals("1")) {
                viewHolder.orgPriceText.setText("贈送");
            }

            // Line total using the member and the row's own free flag; it is both shown and stored
            // as the final price.
            String price = PriceCalculator.formatNumber(PriceCalculator.calculateTotal(datas.get(position), member, false, datas.get(position).getFree()));

            viewHolder.priceText.setText("$" + price);
            datas.get(position).setFinalPrice(price);

            LogUtil.logInfoChunked(this.getClass().getSimpleName(), "datas.get(position).getDiscount1()== " + datas.get(position).getDiscount1());

            // For a discounted, non-free line the undiscounted total comes from recomputing with
            // discount1 set to 0 and then restoring it; the restore sits outside the inner try, so
            // a parse failure still puts the real discount back. Example: a discounted total of 90
            // and an undiscounted total of 100 store discount1Price 10 after formatNumber.
            if (!datas.get(position).getDiscount1().equals("0") && !datas.get(position).getFree().equals("1")) {
                String totalDiscoutPrice;
                String realDiscount1 = datas.get(position).getDiscount1();
                datas.get(position).setDiscount1("0");
                totalDiscoutPrice = PriceCalculator.formatNumber(PriceCalculator.calculateTotal(datas.get(position), member, false, datas.get(position).getFree()));
                LogUtil.logInfoChunked(this.getClass().getSimpleName(), "totalDiscoutPrice== " + totalDiscoutPrice);
                String targetDiscountPrice = "";
                try {
                    targetDiscountPrice = PriceCalculator.formatNumber(Double.parseDouble(totalDiscoutPrice) - Double.parseDouble(price));
                    datas.get(position).setDiscount1Price(targetDiscountPrice);
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
                datas.get(position).setDiscount1(realDiscount1);
                // The label shows the discount value followed by the undiscounted price.
                viewHolder.orgPriceText.setText("折數: " + datas.get(position).getDiscount1() + " 原價: " + totalDiscoutPrice);
            } else {
                // Free flags 1 and 2 store the amount given away, the total priced with flag 0
                // minus the total priced with flag 1; any other flag stores 0.0.
                if (datas.get(position).getFree().equals("1") || datas.get(position).getFree().equals("2")) {
                    double orgPrice = PriceCalculator.calculateTotal(datas.get(position), member, false, "1");
                    double userPrice = PriceCalculator.calculateTotal(datas.get(position), member, false, "0");
                    datas.get(position).setFreePrice(PriceCalculator.formatNumber(userPrice - orgPrice));
                } else {
                    datas.get(position).setFreePrice("0.0");
                }
                // Only flag 1 shows the gift label; flag 2 leaves the label blank.
                viewHolder.orgPriceText.setText(datas.get(position).getFree().equals("1") ? "贈送" : "");
            }

            // Colors are set in both branches because views are recycled, and moving
            // selectedPosition needs a notify before rows repaint.
            if (selectedPosition == position) {
                viewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.type_btn_press));
                viewHolder.countText.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.selectText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.countText.setTextColor(context.getResources().getColor(R.color.black_main));
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.black_main));
                viewHolder.selectText.setTextColor(context.getResources().getColor(R.color.black_main));
            }
            AppLog.debug(this.getClass().toString(), "viewHolder. tasteCHT== " + datas.get(position).getProTasteCht() + "  taste== " + proTaste
                    + " price== " + viewHolder.priceText.getText().toString()
                    + " 折數= " + datas.get(position).getDiscount1());

        } catch (Exception e) {
            // Any failure while binding is only logged, which can leave the row partly filled.
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Recomputes the selected line's total rather than reading the stored final price; an empty
     * list returns empty text.
     */
    public String getTotalPrice() {
        String value = "";
        if (datas.size() <= 0) return value;
        value = PriceCalculator.formatNumber(PriceCalculator.calculateTotal(datas.get(selectedPosition), member, false, datas.get(selectedPosition).getFree()));
        return value;
    }

    /**
     * Returns the taste titles stored on the line at position, which onBindViewHolder fills in; a
     * row that was never bound returns whatever the SaleDetail held before.
     */
    public String getTaste(int position) {
        String value = "";
        if (datas.size() <= 0) return value;
        AppLog.debug(tag, "getTaste getPro_tasteCHT== " + datas.get(selectedPosition).getProTasteCht()
                + " getPro_taste== " + datas.get(position).getProTaste());
        value = datas.get(position).getProTasteCht();
        return value;
    }

    public String getSelectedName() {
        String value = "";
        if (datas.size() <= 0) return value;
        value = datas.get(selectedPosition).getProName();
        return value;
    }

    /**
     * Despite the name, this returns the selected line's quantity.
     */
    public String getSelectedLabel() {
        String value = "";
        if (datas.size() <= 0) return value;
        value = datas.get(selectedPosition).getQty();
        return value;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter and keep
     * selectedPosition in range.
     */
    public void setDatas(ArrayList<SaleDetail> value) {
        datas = value;
    }

    /**
     * Does not redraw; a notify call is needed for the highlight to move to the new row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public ArrayList<SaleDetail> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
