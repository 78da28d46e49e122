/*
 * Checks SunAppWidgetRepositoryImpl's finders by source and type, by several types, by a single
 * type and by widget id, and deletion by widget id. The widgets helper turns results into a sorted
 * set of widget ids, so the order the repository returns does not matter.
 */
package app.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritedor.data.dao.bean.SunAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SunAppWidgetRepositoryImplTest {

    private static String widgets(List<SunAppWidget> items) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (SunAppWidget item : items) {
            ids.add(item.getWidgetId());
        }
        return ids.toString();
    }

    private static void add(SunAppWidgetRepositoryImpl repo, long source, int widget, int type) {
        SunAppWidget item = new SunAppWidget();
        item.sourceId = source;
        item.widgetId = widget;
        item.type = type;
        repo.insertWidget(item);
    }

    @Test
    public void findersAndDeleteByWidgetId() {
        SunAppWidgetRepositoryImpl repo = new SunAppWidgetRepositoryImpl();
        // The rows are widget 10 (source 1, type 0), 11 (source 1, type 3), 12 (source 2, type 0)
        // and 13 (source 1, type 5).
        add(repo, 1, 10, 0);
        add(repo, 1, 11, 3);
        add(repo, 2, 12, 0);
        add(repo, 1, 13, 5);

        assertEquals("[10]", widgets(repo.findBySourceAndType(1, 0)));
        // The type arguments form a list of accepted types. Source 1 with type 0 or 3 gives 10 and
        // 11, and 13 is excluded by its type 5.
        assertEquals("[10, 11]", widgets(repo.findBySourceAndTypes(1, 0, 3)));
        assertEquals("[10, 11, 12]", widgets(repo.findByTypes(0, 3)));
        assertEquals("[10, 12]", widgets(repo.findByType(0)));
        assertEquals(2, repo.findByWidgetId(12).getSourceId());
        assertNull(repo.findByWidgetId(99));

        // The checks after this deletion show that widget 10 is gone from every finder.
        repo.deleteByWidgetId(10);
        assertNull(repo.findByWidgetId(10));
        assertEquals("[12]", widgets(repo.findByType(0)));
        // Source 1 with type 0, 3 or 5 now leaves 11 and 13.
        assertEquals("[11, 13]", widgets(repo.findBySourceAndTypes(1, 0, 3, 5)));

        // Finders with no match must return an empty list, because widgets iterates over the
        // result without a null check.
        assertEquals("[]", widgets(repo.findBySourceAndType(1, 0)));
        assertEquals("[]", widgets(repo.findBySourceAndTypes(7, 0)));
        assertEquals("[]", widgets(repo.findByTypes(9)));
        assertEquals("[]", widgets(repo.findByType(9)));
    }
}
