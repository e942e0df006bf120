package tw.com.alrorel.SaleList;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class SaleListActivityTest extends SalesTestBase {

    @Test
    public void todaysSalesAreListedSearchedByTheKeypadAndOpened() {
        StayActivity stay = home();
        PosMainNewActivity sale = sell(sell(openSaleScreen(stay), "半糖", false), "無糖", false);
        OrderItem second = lastSale();
        back(sale, stay);
        click(stay, R.id.btnObsolete);
        SaleListActivity list = follow(stay, SaleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecycleView);
        assertEquals(2, rows.getChildCount());

        click(list, R.id.edName);
        key(second.getInv_num().substring(2));
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals(1, rows.getChildCount());
        assertEquals(second.getInv_num(), ((TextView) rows.getChildAt(0).findViewById(R.id.tvInvoice)).getText().toString());

        click(rows.getChildAt(0));
        SaleDetailActivity detail = follow(list, SaleDetailActivity.class);
        assertEquals(second.getSale_no(), detail.orderItem.getSale_no());
    }
}
