/*
 * Adds a tapped product to the current order. On click it renumbers the existing sale details and
 * builds a new SaleDetail from the product at the bound position, the current time, and user and
 * attendance values from shared preferences. It appends that item, selects it in the sale adapter
 * and redraws the old and new selected rows. It then scrolls the sale list to the end, shows the
 * item's name and tastes in the taste panel and refreshes the order summary. All of this state
 * lives on the activity, which it reaches through the holder, the factory and the task.
 */
package tw.com.alrorel.Main;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import app.model.SaleDetail;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

public class PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick implements View.OnClickListener {
    public final int position;
    public final PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder itemHolder;

    public PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick(PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder itemHolder, int position) {
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // One timestamp feeds both formats, so the two strings agree; curDate, which goes down to
        // milliseconds, is only logged, while curDate2 is what goes into the new item.
        final long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        SimpleDateFormat formatterDateTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
        String curDate = formatterDateTime.format(curDateTime);
        AppLog.debug(PosMainNewActivity.getLogTag(itemHolder.factory.owner.mainActivity), "curDate== " + curDate + "  msTime== " + msTime);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String curDate2 = formatter.format(curDateTime);
        // finalPrice is never changed, so the new item always gets 0 in that argument.
        int finalPrice = 0;

        // Renumber the existing order items
        for (int j = 0; j < PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size(); j++) {
            PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).get(j).setNumber(j + 1 + "");
        }

        // realPrintID is the product's getOutPlace value, and that value goes into the item twice:
        // once from this variable and once read again.
        String realPrintID = PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getOutPlace();

        // Arguments are positional and mostly strings, with numbers turned into text by "" +
        // value, and the user name and curDate2 each appear twice. The product at position must
        // exist, or get throws IndexOutOfBoundsException. Keep this order in step with the
        // SaleDetail constructor when changing it.
        SaleDetail orderProductItem = new SaleDetail(
                "",
                "",
                "0",
                "" + (PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size()),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getNum(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getProNum(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getProName(),
                "",
                "" + PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getSalePrice(),
                "1",
                "0",
                "" + (PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getSalePrice()),
                AppApplication.preferences.getString("user_name", ""),
                curDate2,
                AppApplication.preferences.getString("user_name", ""),
                "" + curDate2,

                "",
                "" + finalPrice,
                "",
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getProKind(),
                "",
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getProSubName(),
                "N",
                "N",
                "" + PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getPrice1(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getPrice2(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getPrice3(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getPrice4(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getSalePrice(),

                "",
                AppApplication.preferences.getString("getAttendancename", ""),
                AppApplication.preferences.getString("getAttendanceno", ""),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getPic1(),
                new ArrayList<>(),
                "" + PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getNum(),
                "N",
                false,
                "" + realPrintID,
                "" + PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getOutPlace(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getLabelNoCount(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getLabelPrint(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getColorP(),
                PosMainNewActivity.getProducts(itemHolder.factory.owner.mainActivity).get(position).getColorB(),
                "",
                "",
                "", "",
                "N"
        );

        // From here on the new item is the last element, at index size() - 1, which every later
        // step uses to find it.
        PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).add(orderProductItem);

        // orgIndex must be read before setSelectedPosition, or the old row would not get redrawn
        // without its highlight.
        PosMainNewActivity.getSaleAdapter(itemHolder.factory.owner.mainActivity).setDatas(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity));
        int orgIndex  =  PosMainNewActivity.getSaleAdapter(itemHolder.factory.owner.mainActivity).getSelectedPosition();
        // The new row becomes the selected one: with four items, selection moves to index 3.
        PosMainNewActivity.getSaleAdapter(itemHolder.factory.owner.mainActivity).setSelectedPosition(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size() - 1);

        // Refresh the previously selected row and the newly added one
        itemHolder.factory.owner.mainActivity.refreshSaleRow(orgIndex);
        itemHolder.factory.owner.mainActivity.refreshSaleRow(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size() - 1);

        // The scroll is posted through a view rather than run here, so it runs on the UI thread
        // after this handler returns, once the list holds the new row.
        itemHolder.factory.owner.mainActivity.pageMenuKindLayout.postDelayed(new   PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick$ScrollToEnd(this), 10);

        // The taste panel is updated for the item just added: its name goes into tvProductName,
        // and its taste id and index go to loadProductTastes.
        TextView tvProductName = PosMainNewActivity.getTasteView(itemHolder.factory.owner.mainActivity).findViewById(R.id.tvProductName);
        tvProductName.setText(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).get(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size() - 1).getProName());

        PosMainNewActivity.loadProductTastes(itemHolder.factory.owner.mainActivity,PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).get(PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size() - 1).getProTasteId(),PosMainNewActivity.getSaleDetails(itemHolder.factory.owner.mainActivity).size() - 1);

        // getTasteItems is read after loadProductTastes, so the panel shows only when that load
        // left at least one taste; INVISIBLE keeps the panel's space in the layout, unlike GONE.
        if (PosMainNewActivity.getTasteItems(itemHolder.factory.owner.mainActivity).size() >= 1) {
            itemHolder.factory.owner.mainActivity.linearTastNew.setVisibility(View.VISIBLE);
        } else {
            itemHolder.factory.owner.mainActivity.linearTastNew.setVisibility(View.INVISIBLE);
        }
        // The summary is refreshed last, after the item list and the selection have changed.
        PosMainNewActivity.refreshOrderSummary(itemHolder.factory.owner.mainActivity);
        AppLog.debug("onPageSelected","pos== "+position);
    }
}
