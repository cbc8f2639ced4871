/*
 * Calls MallListPresenter and MallOrderPresenter directly with hand-made view callbacks and checks
 * what reaches them from the server through the app's request code. listView writes into the goods
 * and failure fields, which start null in each test instance, so waitFor can poll them and a test
 * can assert that a callback never fired.
 */
package com.brinevik.xyb.mall;

import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.contract.MallOrderContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.ui.mall.presenter.MallOrderPresenter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First-commit presenters against the backend stand-in, through the app's request managers. */
public class PresenterTest extends StandInTest {

    private MallListBean goods;
    private String failure;

    /**
     * Shared by both list tests; only the data and failure callbacks record anything.
     */
    private final MallListContract.View listView = new MallListContract.View() {
        public void getTypeSuccess(List<MallListType> listTypes) {
        }

        public void getDataSuccess(MallListBean bean) {
            goods = bean;
        }

        public void onFailure(String msg) {
            failure = msg;
        }
    };

    @Test
    public void goodsListSortedByPriceReachesTheView() throws Exception {
        // The call asks for page 1 with "3" as the sort key, and the loop below requires
        // non-decreasing sell prices, e.g. 58 before 268.
        new MallListPresenter(listView).requestList(null, null, "3", 1, null, false, listView, 0);
        waitFor(() -> goods != null);
        List<MallBean> list = goods.getList();
        // At least two goods, so the loop compares at least one pair.
        assertTrue(list.size() > 1);
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getSellPrice() <= list.get(i).getSellPrice());
        }
    }

    @Test
    public void emptyTypeIdIsRefusedWithoutARequest() {
        // No waitFor: the message must already be set when requestType returns, so the empty id is
        // refused before any request is sent.
        new MallListPresenter(listView).requestType("", listView);
        assertEquals("父类Id不能为空", failure);
    }

    @Test
    public void failedAnswerReachesOnRequestFailed() throws Exception {
        // An array, so the anonymous callback can write the message the test then polls.
        final String[] msg = new String[1];
        MallOrderContract.View orderView = new MallOrderContract.View() {
            public void getDataSuccess(MallOrderDataBean result) {
            }

            public void getPayInfoSuccess(OrderBean result, int isAli) {
            }

            public void getYunPaySuccess(String result) {
            }

            public void onFailure(String m) {
                msg[0] = m;
            }
        };
        // the guest isn't signed in: the stand-in answers code 401
        new MallOrderPresenter(orderView).getMallOrder("[]", 0, 0, 0, false, 0, 0);
        waitFor(() -> msg[0] != null);
        assertEquals("请先登录", msg[0]);
        // goods staying null shows the list callback was never called during this test.
        assertNull(goods);
    }
}
