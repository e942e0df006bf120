/*
 * Makes two sales, opens the sales list from home and checks that both show, that keypad search
 * narrows the list to one invoice, and that tapping the row opens that sale's detail.
 */
package tw.com.alrorel.SaleList;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class SaleListActivityTest extends PosTestBase {

    @Test
    public void todaysSalesAreListedSearchedByTheKeypadAndOpened() {
        StayActivity stay = home();
        updateInvoices(stay);
        PosMainNewActivity sale = sell(sell(openSale(stay), "半糖", false), "無糖", false);
        OrderItem second = lastSale();
        back(sale, stay);
        click(stay, R.id.btnObsolete);
        SaleListActivity list = follow(stay, SaleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mRecycleView);
        assertEquals(2, rows.getChildCount());

        click(list, R.id.edName);
        // Dropping the first two characters makes the search match on part of the invoice number
        // rather than all of it.
        keyIn(second.getInv_num().substring(2));
        assertEquals(1, rows.getChildCount());
        assertEquals(second.getInv_num(), text(rows.getChildAt(0), R.id.tvInvoice));

        click(rows.getChildAt(0));
        SaleDetailActivity detail = follow(list, SaleDetailActivity.class);
        assertEquals(second.getSale_no(), detail.orderItem.getSale_no());
    }
}
