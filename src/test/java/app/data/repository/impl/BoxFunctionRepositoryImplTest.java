/*
 * Checks that BoxFunctionRepositoryImpl.loadAll sorts entries by active flag, then by orderNum,
 * and that update persists a change which then reorders the list.
 */
package app.data.repository.impl;

import static org.junit.Assert.assertEquals;

import com.pritedor.data.dao.bean.BoxFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxFunctionRepositoryImplTest {

    private static String types(BoxFunctionRepositoryImpl repo) throws InterruptedException {
        StringBuilder s = new StringBuilder();
        for (BoxFunction item : Rx.first(repo.loadAll()).getData()) {
            s.append(item.type);
        }
        return s.toString();
    }

    @Test
    public void loadAllOrdersByActiveThenOrderNum() throws Exception {
        // Each row is {type, active, orderNum}; the inactive rows come first (type 3 with order 1,
        // type 2 with order 2), then the active rows (type 1 with order 0, type 4 with order 5),
        // giving "3214".
        int[][] rows = {{1, 1, 0}, {2, 0, 2}, {3, 0, 1}, {4, 1, 5}};
        for (int[] row : rows) {
            BoxFunction item = new BoxFunction();
            item.type = row[0];
            item.active = row[1];
            item.orderNum = row[2];
            Rx.session().getBoxFunctionDao().insert(item);
        }
        BoxFunctionRepositoryImpl repo = new BoxFunctionRepositoryImpl();
        assertEquals("3214", types(repo));

        BoxFunction first = repo.findByType(1);
        assertEquals(0, first.orderNum);
        first.active = 0;
        repo.update(first);
        Rx.session();
        assertEquals(1, repo.findById(first.id).type);
        assertEquals(0, repo.findById(first.id).active);
        // Once type 1 is inactive, the inactive group by orderNum is 1 (0), 3 (1), 2 (2), and type
        // 4 stays last.
        assertEquals("1324", types(repo));
    }
}
